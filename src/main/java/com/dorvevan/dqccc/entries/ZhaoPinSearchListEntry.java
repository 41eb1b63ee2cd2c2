package com.dorvevan.dqccc.entries;

public class ZhaoPinSearchListEntry implements java.io.Serializable {
}
