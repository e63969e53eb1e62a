package com.talriren.labelselection;

import java.io.Serializable;

/**
 * 标签选择页的一个标签，随 Intent 传递。
 */
public class Label implements Serializable {
}
