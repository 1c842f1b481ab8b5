package com.mitanix.base.ui.view

import androidx.appcompat.app.AppCompatActivity

/**
 * The base of the app's activities; dialogs are created on it.
 */
abstract class BaseActivity : AppCompatActivity()
