package com.tencent;

/**
 * Stand-in for the Tencent IM SDK's video manager (a live-video SDK served by no registry): only
 * its record settings, which the live room fills in before it starts a recording.
 */
public final class TIMAvManager {

    private TIMAvManager() {
    }

    public static final class RecordParam {
        private String filename;
        private int classId;
        private boolean transCode;
        private boolean screenShot;
        private boolean waterMark;

        public void setFilename(String filename) {
            this.filename = filename;
        }

        public void setClassId(int classId) {
            this.classId = classId;
        }

        public void setTransCode(boolean transCode) {
            this.transCode = transCode;
        }

        public void setSreenShot(boolean screenShot) {
            this.screenShot = screenShot;
        }

        public void setWaterMark(boolean waterMark) {
            this.waterMark = waterMark;
        }
    }
}
