/*
 * Gives subclass activities a province, city and area picker. The parsed province list is
 * flattened into three index-aligned lists, and the picker's wheels are driven by those lists. A
 * pick is turned back into the three names through the same indexes and handed to whatever
 * listener is set at that moment.
 */
package com.minevio.guojijsj.base;

import android.graphics.Color;
import android.view.View;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.dorrovo.base.activity.BaseActivity;
import com.dorrovo.base.utils.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.minevio.guojijsj.ProjectApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 省市区选择base类，数据来自 assets/city.json
 */
public abstract class BasePickerCityActivity extends BaseActivity {

    public interface OnPickerSelectedCityListener {
        void onSelected(String province, String city, String area);
    }

    /**
     * Read when a choice is made, not when the picker is built, so it can be set or replaced after
     * the first show; while it is null a choice is dropped.
     */
    private OnPickerSelectedCityListener onPickerSelectedCityListener;
    private OptionsPickerView<String> cityOptions;
    /**
     * provinces, cities and areas stay aligned by index: cities.get(i) holds the cities of
     * provinces.get(i), and areas.get(i).get(j) holds the areas of that province's j-th city.
     */
    private final List<String> provinces = new ArrayList<>();
    private final List<List<String>> cities = new ArrayList<>();
    private final List<List<List<String>>> areas = new ArrayList<>();

    public void setOnPickerSelectedCityListener(OnPickerSelectedCityListener onPickerSelectedCityListener) {
        this.onPickerSelectedCityListener = onPickerSelectedCityListener;
    }

    /**
     * The picker and its data are built on first use and kept, so a later show starts from the
     * last choice.
     */
    public void showCityPickerView() {
        // The same null check guards the three lists, so they are filled only once and a later
        // call cannot append duplicates.
        if (cityOptions == null) {
            List<ProvinceBean> list = GsonUtils.getInstance().fromJson(ProjectApplication.getFromAssets(this, "city.json"),
                    new TypeToken<List<ProvinceBean>>() {
                    }.getType());
            for (ProvinceBean province : list) {
                provinces.add(province.name);
                List<String> cityNames = new ArrayList<>();
                List<List<String>> areaNames = new ArrayList<>();
                for (ProvinceBean.CityBean city : province.city) {
                    cityNames.add(city.name);
                    areaNames.add(city.area);
                }
                cities.add(cityNames);
                areas.add(areaNames);
            }
            cityOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    if (onPickerSelectedCityListener != null) {
                        // Example: options 1, 0, 2 yield provinces.get(1), cities.get(1).get(0)
                        // and areas.get(1).get(0).get(2).
                        onPickerSelectedCityListener.onSelected(provinces.get(options1),
                                cities.get(options1).get(options2), areas.get(options1).get(options2).get(options3));
                    }
                }
            })
                    .setTitleText("城市选择")
                    .setSubmitText("确定")
                    .setCancelText("取消")
                    .setDividerColor(Color.BLACK)
                    .setTextColorCenter(Color.BLACK)
                    .setContentTextSize(20)
                    .build();
            // Passing all three lists links the wheels, so the city and area wheels follow the
            // index chosen on the wheel before them.
            cityOptions.setPicker(provinces, cities, areas);
        }
        cityOptions.show();
    }

    /**
     * Gson fills these by field name, so name, city and area must match the JSON keys.
     */
    static class ProvinceBean {
        String name;
        List<CityBean> city;

        static class CityBean {
            String name;
            List<String> area;
        }
    }
}
