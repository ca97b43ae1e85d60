/*
 * BaseSliderView subclass with just a protected constructor that hands null to its parent.
 */
package com.velriren.gdnet.flowepxmodules.sliderpic;

import com.hkm.slider.SliderTypes.BaseSliderView;

public class OrderableLangCE extends BaseSliderView {

    protected OrderableLangCE(){
        super(null);
    }

}
