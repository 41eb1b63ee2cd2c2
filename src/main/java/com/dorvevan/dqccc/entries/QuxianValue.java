package com.dorvevan.dqccc.entries;

/**
 * 区县：key 为 id，value 为名称
 */
public class QuxianValue extends FenLei {
}
