/*
 * Models the region tree as three levels: province, city and area. Each level is a label with a
 * text value, and each level below the area is reached through its children list.
 */
package com.symerel.bean;

import java.util.List;

/**
 * One province of assets/region.json, with its cities and their areas.
 */
public class AddressBean {
    private String label;
    /** numeric id as text */
    private String value;
    /**
     * The list holds the province's cities. Nothing here guards against a missing list, so callers
     * must handle null.
     */
    private List<ChildrenBeanX> children;

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }

    public List<ChildrenBeanX> getChildren() {
        return children;
    }

    /** A city. */
    public static class ChildrenBeanX {
        private String label;
        private String value;
        /**
         * The list holds the city's areas, and may be null in the same way.
         */
        private List<ChildrenBean> children;

        public String getLabel() {
            return label;
        }

        public String getValue() {
            return value;
        }

        public List<ChildrenBean> getChildren() {
            return children;
        }

    }

    /** An area. */
    public static class ChildrenBean {
        /**
         * An area has no children, so the tree ends at this level.
         */
        private String label;
        private String value;

        public String getLabel() {
            return label;
        }

        public String getValue() {
            return value;
        }

    }

}
