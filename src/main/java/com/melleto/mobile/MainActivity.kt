package com.melleto.mobile

/**
 * All behaviour comes from the base class; this subclass only supplies the version name.
 */
class MainActivity : com.melleto.main.MainActivity(BuildConfig.VERSION_NAME)
