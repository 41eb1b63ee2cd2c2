package com.dorvevan.dqccc.entries;

public class FangChanTiaoJian implements java.io.Serializable {
}
