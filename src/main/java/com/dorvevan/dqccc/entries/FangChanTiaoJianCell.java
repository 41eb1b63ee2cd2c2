package com.dorvevan.dqccc.entries;

public class FangChanTiaoJianCell implements java.io.Serializable {
}
