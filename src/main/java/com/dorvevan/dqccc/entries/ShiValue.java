package com.dorvevan.dqccc.entries;

/**
 * 地市：key 为 id，value 为名称
 */
public class ShiValue extends FenLei {
}
