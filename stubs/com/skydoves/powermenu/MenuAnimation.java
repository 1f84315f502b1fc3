// Stand-in for the PowerMenu library (see CustomPowerMenu): the popup's animation names.
package com.skydoves.powermenu;

public enum MenuAnimation {
    SHOWUP_TOP_RIGHT
}
