package com.alroza.milsay.bean;

import java.io.Serializable;

/**
 * One text attribute of a message box (MessageBox.attrs). The box only holds them, so it has no
 * members; Serializable like the box that carries it.
 */
public class TextAttr implements Serializable {
}
