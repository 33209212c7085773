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

    public void setAddress_list(List<AddressListBean> address_list) {
        this.address_list = address_list;
    }

    public static class AddressListBean {
        private int address_id;
        /** 1 = default, 0 = not */
        private int address_is_default;
        private String address_realname;
        private String address_tel_phone;
        private String address_mob_phone;
        private String area_info;
        private String address_detail;

        public int getAddress_id() {
            return address_id;
        }

        public void setAddress_id(int address_id) {
            this.address_id = address_id;
        }

        public int getAddress_is_default() {
            return address_is_default;
        }

        public void setAddress_is_default(int address_is_default) {
            this.address_is_default = address_is_default;
        }

        public String getAddress_realname() {
            return address_realname;
        }

        public void setAddress_realname(String address_realname) {
            this.address_realname = address_realname;
        }

        public String getAddress_tel_phone() {
            return address_tel_phone;
        }

        public void setAddress_tel_phone(String address_tel_phone) {
            this.address_tel_phone = address_tel_phone;
        }

        public String getAddress_mob_phone() {
            return address_mob_phone;
        }

        public void setAddress_mob_phone(String address_mob_phone) {
            this.address_mob_phone = address_mob_phone;
        }

        public String getArea_info() {
            return area_info;
        }

        public void setArea_info(String area_info) {
            this.area_info = area_info;
        }

        public String getAddress_detail() {
            return address_detail;
        }

        public void setAddress_detail(String address_detail) {
            this.address_detail = address_detail;
        }

    }

}
