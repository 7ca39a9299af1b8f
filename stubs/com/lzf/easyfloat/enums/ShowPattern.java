// Stands in for EasyFloat's ShowPattern (com.lzf.easyfloat.enums).
package com.lzf.easyfloat.enums;

public enum ShowPattern {
    ALL_TIME
}
