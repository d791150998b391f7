/*
 * Declares an Android activity that hosts Flutter content, adding nothing beyond what
 * FlutterActivity provides.
 */
package xyz.ai123.myp2c

import io.flutter.embedding.android.FlutterActivity

class MainActivity : FlutterActivity()
