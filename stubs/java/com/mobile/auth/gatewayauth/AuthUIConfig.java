// Stand-in for the carrier one-click login SDK's AuthUIConfig: the login page's look, kept only.
package com.mobile.auth.gatewayauth;

public class AuthUIConfig {
    final String logBtnText;
    final String navText;

    AuthUIConfig(Builder b) {
        this.logBtnText = b.logBtnText;
        this.navText = b.navText;
    }

    public static class Builder {
        String logBtnText;
        String navText;

        public Builder setLogBtnText(String text) {
            logBtnText = text;
            return this;
        }

        public Builder setLogBtnTextColor(int color) {
            return this;
        }

        public Builder setLogoHidden(boolean hidden) {
            return this;
        }

        public Builder setNavColor(int color) {
            return this;
        }

        public Builder setNavText(String text) {
            navText = text;
            return this;
        }

        public Builder setNavTextColor(int color) {
            return this;
        }

        public Builder setNumberSize(int size) {
            return this;
        }

        public Builder setNumberColor(int color) {
            return this;
        }

        public AuthUIConfig create() {
            return new AuthUIConfig(this);
        }
    }
}
