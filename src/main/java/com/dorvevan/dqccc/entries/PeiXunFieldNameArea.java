package com.dorvevan.dqccc.entries;

public class PeiXunFieldNameArea implements java.io.Serializable {
}
