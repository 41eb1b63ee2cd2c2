package com.dorvevan.dqccc.result.entries;

public class MyShequResult implements java.io.Serializable {
}
