/*
 * Custom chat-message attachment that carries an astrology chart card: a title, an info text and a
 * list of chart entries. packData writes the type plus a nested custom_astro object whose
 * astro_list holds one JSON object per InformationListEntity; parseData reads the same shape back,
 * so the key names in the two methods must stay in step. CustomAttachParser creates it when the
 * incoming type is astro and then calls fromJson, which lands in parseData.
 */
package com.alroza.milsay.bean.attachment;

import com.alroza.milsay.bean.InformationListEntity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AstroAttachment extends CustomAttachment {

    /**
     * Shadows the superclass field of the same name; getType and packData use this one, which
     * stays empty until parseData or setType fills it, while the constructor's astro value lives
     * only in the superclass field.
     */
    private String type="";
    private CustomAstroInfo custom_astro;

    public AstroAttachment() {
        super(CustomAttachmentType.Astro);
    }

    @Override
    public JSONObject packData() {
        JSONObject data = new JSONObject();
        JSONObject value = new JSONObject();
        JSONArray array=new JSONArray();
        // If custom_astro or its list is null, or a put fails, the exception is swallowed and data
        // is returned with only what was already added, for example just the type.
        try {
            data.put("type", type);
            value.put("title",custom_astro.getTitle());
            value.put("info",custom_astro.getInfo());
            for (int i = 0; i < custom_astro.getAstro_list().size(); i++) {
                JSONObject item = new JSONObject();
                InformationListEntity bean=custom_astro.getAstro_list().get(i);
                item.put("pefect_id",bean.getPefect_id());
                item.put("birthday",bean.getBirthday());
                item.put("name",bean.getName());
                item.put("sex",bean.getSex());
                item.put("city",bean.getCity());
                item.put("lng",bean.getLng());
                item.put("lat",bean.getLat());
                item.put("is_natal",bean.is_natal());
                item.put("time_zone",bean.getTime_zone());
                item.put("is_lunar",bean.is_lunar());
                item.put("summer",bean.getSummer());
                array.put(item);
            }
            value.put("astro_list", array);
            data.put("custom_astro", value);
        } catch (Exception e) {
        }
        return data;
    }

    @Override
    public void parseData(JSONObject data) {
        // Without a custom_astro key nothing is read, so both type and custom_astro keep their
        // current values.
        if (data.has("custom_astro")) {
            type=data.optString("type");
            JSONObject dataObject = data.optJSONObject("custom_astro");
            if (dataObject != null) {
                custom_astro = new CustomAstroInfo();
               custom_astro.setTitle(dataObject.optString("title"));
               custom_astro.setInfo(dataObject.optString("info"));
                JSONArray dataArrays = dataObject.optJSONArray("astro_list");
                if (dataArrays != null) {
                    ArrayList<InformationListEntity> dataInfos = new ArrayList<>();
                    for (int j = 0; j < dataArrays.length(); j++) {
                        // Entries of astro_list that are not objects are skipped, so a list of
                        // three with one plain string yields two entries.
                        JSONObject item = dataArrays.optJSONObject(j);
                        if (item != null) {
                            InformationListEntity bean = new InformationListEntity();
                            bean.setName(item.optString("name"));
                            bean.setBirthday(item.optString("birthday"));
                            bean.setSex(item.optInt("sex"));
                            bean.setCity(item.optString("city"));
                            bean.setLat(item.optString("lat"));
                            bean.setLng(item.optString("lng"));
                            bean.setPefect_id(item.optInt("pefect_id"));
                            bean.setTime_zone(item.optString("time_zone"));
                            // Missing or non-numeric flags read as zero through optInt.
                            bean.set_lunar(item.optInt("is_lunar"));
                            bean.set_natal(item.optInt("is_natal"));
                            bean.setSummer(item.optInt("summer"));
                            dataInfos.add(bean);
                        }
                    }
                    custom_astro.setAstro_list(dataInfos);
                }
            }
        }
    }

    public CustomAstroInfo getCustom_astro() {
        return custom_astro;
    }

    @Override
    public String getType() {
        return type;
    }

    public void setCustom_astro(CustomAstroInfo custom_astro) {
        this.custom_astro = custom_astro;
    }

    public void setType(String type) {
        this.type = type;
    }
}
