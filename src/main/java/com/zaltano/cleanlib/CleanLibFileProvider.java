/*
 * Declares a FileProvider subclass that adds no behavior of its own.
 */
package com.zaltano.cleanlib;

import androidx.core.content.FileProvider;

public class CleanLibFileProvider extends FileProvider {
}
