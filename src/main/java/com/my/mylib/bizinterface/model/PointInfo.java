/*
 * Bundles four public string fields for remaining amounts, sell group and oil, and is serializable
 * as it stands.
 */
package com.my.mylib.bizinterface.model;

import java.io.Serializable;

public class PointInfo implements Serializable {

    public String remainingfree;
    public String remainingquantity;
    public String sellgroup;
    public String oil;

}
