package com.yourname.dualwieldcombat.enums;

/**
 * The two hands, each with its own cooldown.
 */
public enum Hand {
    MAINHAND,
    OFFHAND
}
