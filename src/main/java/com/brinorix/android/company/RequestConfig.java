/*
 * Immutable per-call options made through Builder. SearchCompanyPiece reads the logo id to replace
 * its logo and the development flag to configure its search gateway.
 */
package com.brinorix.android.company;

/**
 * 调用方法的模块配置信息，设置该次调用的一些参数
 * iconResourceId: logo资源ID
 * development:  是否为开发环境
 */
public class RequestConfig {

    /**
     * Boxed so an unset logo stays null, which the piece checks before applying it; development
     * defaults to false.
     */
    private final Integer iconResourceId;
    private final boolean development;

    private RequestConfig(Builder builder) {
        iconResourceId = builder.iconResourceId;
        development = builder.development;
    }

    public static Builder create() {
        return new Builder();
    }

    public Integer getIconResourceId() {
        return iconResourceId;
    }

    public boolean isDevelopment() {
        return development;
    }

    public static final class Builder {
        private Integer iconResourceId;
        private boolean development;


        private Builder() {
        }

        /**
         * Takes a primitive int, so a built config has a null id only when this setter is never
         * called.
         */
        public Builder iconResourceId(int val) {
            iconResourceId = val;
            return this;
        }

        public Builder development(boolean val) {
            development = val;
            return this;
        }

        public RequestConfig build() {
            return new RequestConfig(this);
        }
    }
}
