/*
 * BaseSliderView subclass whose only member, a protected constructor, passes null upward.
 */
package com.velriren.gdnet.flowepxmodules.sliderpic;

import com.hkm.slider.SliderTypes.BaseSliderView;

public class DLangCE extends BaseSliderView {


    protected DLangCE(){
        super(null);
    }
}
