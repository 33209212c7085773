/*
 * Holds the member's saved delivery addresses from address_list. Each entry exposes only getters,
 * so nothing in the bean changes after it is filled.
 */
package com.symerel.bean;

import java.util.List;

/**
 * Payload of address_list.
 */
public class AddressList {
    private List<AddressListBean> address_list;

    public List<AddressListBean> getAddress_list() {
        return address_list;
    }

    public static class AddressListBean {
        private int address_id;
        /** 1 = default, 0 = not */
        private int address_is_default;
        private String address_realname;
        /**
         * The landline and mobile numbers are two separate text fields, and either may be empty.
         */
        private String address_tel_phone;
        private String address_mob_phone;
        /**
         * area_info holds the region part and address_detail holds the rest; the bean never joins
         * them.
         */
        private String area_info;
        private String address_detail;

        public int getAddress_id() {
            return address_id;
        }

        /**
         * Test for the value 1 rather than for any non-zero value, since only 1 is defined as the
         * default.
         */
        public int getAddress_is_default() {
            return address_is_default;
        }

        public String getAddress_realname() {
            return address_realname;
        }

        public String getAddress_tel_phone() {
            return address_tel_phone;
        }

        public String getAddress_mob_phone() {
            return address_mob_phone;
        }

        public String getArea_info() {
            return area_info;
        }

        public String getAddress_detail() {
            return address_detail;
        }

    }

}
