/*
 * Serializable holder for an integer type code plus value, name and label strings.
 */
package com.zalleren.dict.lib;

import java.io.Serializable;

public class TypeInfo implements Serializable {
    private int type;
    private String value;
    private String name;
    private String label;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        // Reports the name with the type code, for example "Type of x is:3" for name x and type 3.
        return "Type of " + name + " is:" + getType();
    }
}
