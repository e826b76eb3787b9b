/*
 * Serializable record of one effect's path and whether it is selected; it starts unselected.
 */
package com.velrivel.crazysnapeffect;

import java.io.Serializable;

public class EffectItem implements Serializable {

    public String path;
    public boolean selected;
    
    public EffectItem() {
        selected = false;
    }
}
