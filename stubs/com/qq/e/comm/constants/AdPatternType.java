// Stand-in for the gdt (Tencent) ad SDK's AdPatternType (native ad pattern constants): a plain replacement so that the SDK's code runs under Robolectric.
package com.qq.e.comm.constants;

public class AdPatternType {
    public static final int NATIVE_VIDEO = 2;
}
