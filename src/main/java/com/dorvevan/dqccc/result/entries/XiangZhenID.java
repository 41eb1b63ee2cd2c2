package com.dorvevan.dqccc.result.entries;

public class XiangZhenID implements java.io.Serializable {
}
