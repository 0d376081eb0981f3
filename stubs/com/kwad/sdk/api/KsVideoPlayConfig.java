// Stand-in for the ks (Kuaishou) ad SDK's KsVideoPlayConfig: a plain replacement so that the SDK's code runs under Robolectric.
package com.kwad.sdk.api;

public class KsVideoPlayConfig {
}
