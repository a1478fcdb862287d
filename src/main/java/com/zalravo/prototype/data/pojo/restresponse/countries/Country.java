package com.zalravo.prototype.data.pojo.restresponse.countries;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A country an address can be in: its ISO code, which the address field stores, and its name.
 */
public class Country implements Serializable {

    @SerializedName("code")
    private String code;

    @SerializedName("name")
    private String name;

    public Country(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
