package com.my.mylib.bizinterface.model;

import java.util.List;

/**
 * Text-to-speech voices ("anchors") with their samples; status "0" is success.
 */
public class AnchorDetails {
    private String status;
    private String descinfo;
    private List<AnchorsBean> anchors;

    public String getStatus() {
        return status;
    }

    public String getDescinfo() {
        return descinfo;
    }

    public List<AnchorsBean> getAnchors() {
        return anchors;
    }

    public static class AnchorsBean {
        private AnchorBean anchor;
        private List<SampleBean> sample;

        public AnchorBean getAnchor() {
            return anchor;
        }

        public List<SampleBean> getSample() {
            return sample;
        }
    }

    /**
     * One voice. Flags such as issvip and vaild are "1" for yes, as the server sends them.
     */
    public static class AnchorBean {
        private String id;
        private String name;
        private String type;
        private String character;
        private String desc;
        private String gender;
        private String icon;
        private String issvip;
        private String lg;
        private String url;
        private String vaild;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }

        public String getCharacter() {
            return character;
        }

        public String getDesc() {
            return desc;
        }

        public String getGender() {
            return gender;
        }

        public String getIcon() {
            return icon;
        }

        public String getIssvip() {
            return issvip;
        }

        public String getLg() {
            return lg;
        }

        public String getUrl() {
            return url;
        }

        public String getVaild() {
            return vaild;
        }
    }

    public static class SampleBean {
        private String name;
        private String url;

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }
    }
}
