/*
 * Names where a saved picture comes from; MainActivity saves and lists under TEXT.
 */
package com.valrolio.emoji.background.changer.emojis;

/**
 * Where a saved picture comes from; PhotoStorage picks its folder by it.
 */
public enum SourceType {
    CAMERA,
    TEXT
}
