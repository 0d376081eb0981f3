// Stand-in for the adx SDK's AdSetting (the waterfall settings entity): a plain replacement so that the SDK's code runs under Robolectric.
package com.lannevel.adx.sdk.entity;

public class AdSetting {

    public static class Data {

        public static class As {

            public static class Wf {

                public static class So {
                    private final String id;
                    private final String si;
                    private final int pos;
                    private final long vt;
                    private final String cpm;

                    public So(String id, String si, int pos, long vt, String cpm) {
                        this.id = id;
                        this.si = si;
                        this.pos = pos;
                        this.vt = vt;
                        this.cpm = cpm;
                    }

                    public String getId() {
                        return id;
                    }

                    public String getSi() {
                        return si;
                    }

                    public int getPos() {
                        return pos;
                    }

                    public long getVt() {
                        return vt;
                    }

                    public String getCpm() {
                        return cpm;
                    }
                }

                public static class Bso {
                }
            }
        }
    }
}
