package com.melleto.mobile

/**
 * All behaviour comes from the base class; this subclass only supplies its string argument.
 */
class MainActivity : com.melleto.main.MainActivity("0.100.0")
