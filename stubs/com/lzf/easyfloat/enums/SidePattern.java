// Stands in for EasyFloat's SidePattern (com.lzf.easyfloat.enums).
package com.lzf.easyfloat.enums;

public enum SidePattern {
    AUTO_SIDE
}
