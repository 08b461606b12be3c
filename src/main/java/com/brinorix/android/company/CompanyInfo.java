/*
 * Immutable record of a company's supplier id and code, name, address, extranet flag and deploy
 * number. It can only be made through its Builder, which collects values and copies them into a
 * new instance.
 */
package com.brinorix.android.company;

public class CompanyInfo {

    private String supplierId;
    private String supplierCode;
    private String name;
    private String address;
    private boolean extranet;
    /**
     * Left at 0, and extranet at false, when the builder never sets them.
     */
    private int deploy;


    /**
     * Private so that only Builder.build can create instances.
     */
    private CompanyInfo() {
    }

    public static Builder create() {
        return new Builder();
    }

    /**
     * Mutable collector whose setters return the builder for chaining. Each build makes a fresh
     * CompanyInfo, so later setter calls do not change objects already built.
     */
    public static class Builder {

        private String supplierId;
        private String supplierCode;
        private String name;
        private String address;
        private boolean extranet;
        private int deploy;


        public Builder supplierId(String supplierId) {
            this.supplierId = supplierId;
            return this;
        }

        public Builder supplierCode(String supplierCode) {
            this.supplierCode = supplierCode;
            return this;
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder address(String address) {
            this.address = address;
            return this;
        }

        public Builder extranet(boolean extranet) {
            this.extranet = extranet;
            return this;
        }

        public Builder deploy(int deploy) {
            this.deploy = deploy;
            return this;
        }

        /**
         * Copies every current builder value field by field; unset strings stay null.
         */
        public CompanyInfo build() {
            CompanyInfo info = new CompanyInfo();
            info.supplierId = this.supplierId;
            info.supplierCode = this.supplierCode;
            info.name = this.name;
            info.address = this.address;
            info.extranet = this.extranet;
            info.deploy = this.deploy;
            return info;
        }
    }

    public String getSupplierId() {
        return supplierId;
    }

    public String getSupplierCode() {
        return supplierCode;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public boolean isExtranet() {
        return extranet;
    }

    public int getDeploy() {
        return deploy;
    }
}
