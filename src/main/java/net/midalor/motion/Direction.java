/*
 * Direction of travel toward the target, remembered by SmoothMover between updates.
 */
package net.midalor.motion;

enum Direction {
    forward, backward, none
}
