package com.alroza.milsay.bean

/** A position on screen, the value a card's flight animation produces. */
class Point(@JvmField var x: Float, @JvmField var y: Float)
