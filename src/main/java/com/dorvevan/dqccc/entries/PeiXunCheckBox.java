package com.dorvevan.dqccc.entries;

public class PeiXunCheckBox implements java.io.Serializable {
}
