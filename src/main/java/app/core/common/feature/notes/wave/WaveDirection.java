/*
 * Three directions in which a wave effect can move.
 */
package app.core.common.feature.notes.wave;

public enum WaveDirection {
    AROUND,
    UP_AND_DOWN,
    LEFT_AND_RIGHT}
