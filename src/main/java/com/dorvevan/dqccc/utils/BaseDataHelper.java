/*
 * Loads fixed lookup tables from JSON assets under basedatas and turns them into typed lists,
 * arrays or key-to-children maps with Gson. Every public method first calls readJson, which reads
 * the whole asset through the application instance into one string, then parses it; nothing is
 * cached, so each call rereads and reparses its file. The keyed methods put each parsed entry into
 * a HashMap by its key and then return either the whole map or the value for one key. If an asset
 * cannot be read, the flat getters return null and the keyed ones throw while iterating.
 */
package com.dorvevan.dqccc.utils;

import com.dorvevan.dqccc.application.DqcccApplication;
import com.dorvevan.dqccc.entries.FenLei;
import com.dorvevan.dqccc.entries.HangYeYiJi;
import com.dorvevan.dqccc.entries.HangyeErJi;
import com.dorvevan.dqccc.entries.QiCheDaLei;
import com.dorvevan.dqccc.entries.QiChePinPai;
import com.dorvevan.dqccc.entries.QiCheXiaoLei;
import com.dorvevan.dqccc.entries.QiCheXiaoLeiValues;
import com.dorvevan.dqccc.entries.Quxian;
import com.dorvevan.dqccc.entries.QuxianValue;
import com.dorvevan.dqccc.entries.ShangJiaFenLei;
import com.dorvevan.dqccc.entries.ShengZhixia;
import com.dorvevan.dqccc.entries.Shi;
import com.dorvevan.dqccc.entries.ShiValue;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseDataHelper {
	/**
	 * Joins the asset's lines with no separator; valid JSON still parses because a raw line break
	 * can only sit between tokens, never inside a string. Any exception, including a missing
	 * asset, is printed and turns into a null result.
	 */
	private static String readJson(String path){
        try {
                   // The assets come from the application singleton, so no Context is needed but
                   // the application must already exist; bytes are decoded with the platform
                   // default charset.
                   BufferedReader bf = new BufferedReader(new InputStreamReader(DqcccApplication.getInstance().getAssets().open(path)));
                String line;
                StringBuffer jsonBuffer=new StringBuffer();
                while((line=bf.readLine())!=null){
                        jsonBuffer.append(line);
                }
                bf.close();
                return jsonBuffer.toString();
         } catch (Exception e) {
                   e.printStackTrace();
         }
        
        // Reached only after an exception; Gson returns null when handed null text, so the
        // caller's result becomes null.
        return null;
 }

	/**
	 * The anonymous TypeToken subclass keeps the generic element type, so Gson builds YiJi objects
	 * instead of plain maps; an empty JSON array gives an empty list.
	 */
	public static List<ShangJiaFenLei.YiJi> getFuwuShangJiaFenLeiYiJi() {
		return GsonHelper.defaultGson().fromJson(readJson("basedatas/fuwushangjiafenlei_yiji.json"),
                new com.google.gson.reflect.TypeToken<List<ShangJiaFenLei.YiJi>>() {
                }.getType());
	}
	
	/**
	 * Each call parses a fresh list and builds a fresh map, so callers may change the result
	 * without affecting later calls.
	 */
	public static Map<String, List<ShangJiaFenLei.ErJi.Value>> getFuwuShangJiaFenLeiErJi() {
		Map<String, List<ShangJiaFenLei.ErJi.Value>> map = new HashMap<String, List<ShangJiaFenLei.ErJi.Value>>();
		List<ShangJiaFenLei.ErJi> erJiList = GsonHelper.defaultGson().fromJson(readJson("basedatas/fuwushangjiafenlei_erji.json"),
                new com.google.gson.reflect.TypeToken<List<ShangJiaFenLei.ErJi>>() {
                }.getType());
		// If readJson returned null, erJiList is null and this loop throws NullPointerException.
		for (ShangJiaFenLei.ErJi erJi : erJiList) {
			// HashMap.put overwrites, so when the file repeats a key the later entry wins; a key
			// the file lacks makes get on the returned map yield null.
			map.put(erJi.getKey(), erJi.getValue());
		}
		return map;
	}
	
	/**
	 * 购物分类一级
	 */
	
	public static List<ShangJiaFenLei.YiJi> getGouwuShangJiaFenLeiYiJi() {
		// Same element type and parsing as getFuwuShangJiaFenLeiYiJi, read from a different asset.
		return GsonHelper.defaultGson().fromJson(readJson("basedatas/gouwushangjiafenlei_yiji.json"),
                new com.google.gson.reflect.TypeToken<List<ShangJiaFenLei.YiJi>>() {
                }.getType());
	}
	
	/**
	 * 购物分类二级
	 */
	public static Map<String, List<ShangJiaFenLei.ErJi.Value>> getGouwuShangJiaFenLeiErJi() {
		// Returns the whole map rather than one lookup; callers look up a key with get, which
		// yields null for a key the file lacks.
		Map<String, List<ShangJiaFenLei.ErJi.Value>> map = new HashMap<String, List<ShangJiaFenLei.ErJi.Value>>();
		List<ShangJiaFenLei.ErJi> erJiList = GsonHelper.defaultGson().fromJson(readJson("basedatas/gouwushangjiafenlei_erji.json"),
                new com.google.gson.reflect.TypeToken<List<ShangJiaFenLei.ErJi>>() {
                }.getType());
		// Example: entries keyed "1", "2" and again "1" give a two-key map in which "1" holds the
		// third entry's list.
		for (ShangJiaFenLei.ErJi erJi : erJiList) {
			map.put(erJi.getKey(), erJi.getValue());
		}
		return map;
	}
	
	/**
	 * 
	 * 活动分类一级
	 */
	public static List<ShangJiaFenLei.YiJi> getHuoDongFenLeiYiJi() {
		// Reuses the ShangJiaFenLei.YiJi type, so this asset must use its field names for Gson to
		// fill the objects; unmatched JSON fields are skipped and missing ones stay at their
		// defaults.
		return GsonHelper.defaultGson().fromJson(readJson("basedatas/huodongfenlei_yiji.json"),
                new com.google.gson.reflect.TypeToken<List<ShangJiaFenLei.YiJi>>() {
                }.getType());
	}
	
	/**
	 * 
	 * 活动分类二级
	 */
	public static Map<String, List<ShangJiaFenLei.ErJi.Value>> getHuoDongFenLeiErJi() {
		// Builds the same key-to-list map as getGouwuShangJiaFenLeiErJi, with the same
		// duplicate-key and missing-key behaviour.
		Map<String, List<ShangJiaFenLei.ErJi.Value>> map = new HashMap<String, List<ShangJiaFenLei.ErJi.Value>>();
		List<ShangJiaFenLei.ErJi> erJiList = GsonHelper.defaultGson().fromJson(readJson("basedatas/huodongfenlei_erji.json"),
                new com.google.gson.reflect.TypeToken<List<ShangJiaFenLei.ErJi>>() {
                }.getType());
		for (ShangJiaFenLei.ErJi erJi : erJiList) {
			map.put(erJi.getKey(), erJi.getValue());
		}
		return map;
	}
	
	/**
	 * 购物分类三级
	 */
	
	public static Map<String, List<ShangJiaFenLei.SanJi.Value>> getGouwuShangJiaFenLeiSanJi() {
		// The map's lists hold ShangJiaFenLei.SanJi.Value rather than ErJi values, although the
		// building loop is the same.
		Map<String, List<ShangJiaFenLei.SanJi.Value>> map = new HashMap<String, List<ShangJiaFenLei.SanJi.Value>>();
		List<ShangJiaFenLei.SanJi> sanJiList = GsonHelper.defaultGson().fromJson(readJson("basedatas/gouwushangjiafenlei_sanji.json"),
                new com.google.gson.reflect.TypeToken<List<ShangJiaFenLei.SanJi>>() {
                }.getType());
		for (ShangJiaFenLei.SanJi sanJi : sanJiList) {
			map.put(sanJi.getKey(), sanJi.getValue());
		}
		return map;
	}

	/**
	 * 行业一级
	 */
	public static HangYeYiJi[] hangYeYiJiArrays() {
		// The TypeToken tells Gson to build a HangYeYiJi array, so a top-level JSON array with n
		// entries gives an array of length n.
		return GsonHelper.defaultGson().fromJson(readJson("basedatas/hangyefenlei_yiji.json"),
                new com.google.gson.reflect.TypeToken<HangYeYiJi[]>() {
                }.getType());
	}
	
	/**
	 * 行业二级
	 */
	public static HangyeErJi[] hangYeErJiArrays() {
		// Returns every entry in file order without filtering by any key.
		return GsonHelper.defaultGson().fromJson(readJson("basedatas/hangyefenlei_erji.json"),
                new com.google.gson.reflect.TypeToken<HangyeErJi[]>() {
                }.getType());
	}

	/**
	 * 省直辖市
	 */
	public static ShengZhixia[] shengZhixiaArrays() {
		// Same whole-file array parse; a missing asset gives null rather than an empty array.
		return GsonHelper.defaultGson().fromJson(readJson("basedatas/manyou_shengzhixia.json"),
                new com.google.gson.reflect.TypeToken<ShengZhixia[]>() {
                }.getType());
	}

	/**
	 * 汽车大类
	 */
	public static QiCheDaLei[] getQiCheDaLei() {
		return GsonHelper.defaultGson().fromJson(readJson("basedatas/car_dalei.json"),
                new com.google.gson.reflect.TypeToken<QiCheDaLei[]>() {
                }.getType());
	};

	/**
	 * 找工作分类大类
	 */
	public static QiCheDaLei[] getZhaoPinLeiBie() {
		// Parsed as QiCheDaLei[] although the asset differs from car_dalei.json, so both files
		// must share QiCheDaLei's field layout.
		return GsonHelper.defaultGson().fromJson(readJson("basedatas/tradeListJob.json"),
                new com.google.gson.reflect.TypeToken<QiCheDaLei[]>() {
                }.getType());
	};
	
	/**
	 * 行业分类大类
	 */
	public static QiCheDaLei[] getHangYe() {
		// Also reuses QiCheDaLei as the element type, under the same field-layout requirement.
		return GsonHelper.defaultGson().fromJson(readJson("basedatas/baseIndustryJob.json"),
                new com.google.gson.reflect.TypeToken<QiCheDaLei[]>() {
                }.getType());
	};

	/**
	 * 汽车品牌
	 */
	public static QiChePinPai[] getQiChePinPai() {
		// A top-level JSON value that is not an array makes Gson throw JsonSyntaxException instead
		// of returning null.
		return GsonHelper.defaultGson().fromJson(readJson("basedatas/car_pinpai.json"),
                new com.google.gson.reflect.TypeToken<QiChePinPai[]>() {
                }.getType());
	};

	/**
	 * 汽车车型小类
	 */
	public static QiCheXiaoLeiValues[] getQiCheXiaoLei(String cartype) {
		// The whole file is parsed on every lookup, so calls for different keys each repeat the
		// full read and map build.
		QiCheXiaoLei[] qiCheXiaoLeis = GsonHelper.defaultGson().fromJson(readJson("basedatas/car_xiaolei.json"),
                new com.google.gson.reflect.TypeToken<QiCheXiaoLei[]>() {
                }.getType());
		Map<String, QiCheXiaoLeiValues[]> map = new HashMap<String, QiCheXiaoLeiValues[]>();
		for (QiCheXiaoLei shi : qiCheXiaoLeis) {
			map.put(shi.getKey(), shi.getValue());
		}
		// Example: with entries keyed A and B, passing B returns B's value array, passing C
		// returns null, and passing null returns null unless some entry had a null key.
		return map.get(cartype);
	}
	
	/**
	 * 票务分类
	 */
	public static QiCheXiaoLeiValues[] getPiaoWu(String journey) {
		// Same lookup as getQiCheXiaoLei, reusing QiCheXiaoLei as the entry type for a different
		// asset.
		QiCheXiaoLei[] qiCheXiaoLeis = GsonHelper.defaultGson().fromJson(readJson("basedatas/tradelisttravel.json"),
                new com.google.gson.reflect.TypeToken<QiCheXiaoLei[]>() {
                }.getType());
		Map<String, QiCheXiaoLeiValues[]> map = new HashMap<String, QiCheXiaoLeiValues[]>();
		for (QiCheXiaoLei shi : qiCheXiaoLeis) {
			map.put(shi.getKey(), shi.getValue());
		}
		return map.get(journey);
	}
	
	/**
	 * 找职位分类小类
	 */
	public static QiCheXiaoLeiValues[] getZhiWeiDialog(String zhiwei) {
		// Same key lookup pattern; an unknown zhiwei gives null, not an empty array.
		QiCheXiaoLei[] qiCheXiaoLeis = GsonHelper.defaultGson().fromJson(readJson("basedatas/basepositionjob.json"),
                new com.google.gson.reflect.TypeToken<QiCheXiaoLei[]>() {
                }.getType());
		Map<String, QiCheXiaoLeiValues[]> map = new HashMap<String, QiCheXiaoLeiValues[]>();
		for (QiCheXiaoLei shi : qiCheXiaoLeis) {
			map.put(shi.getKey(), shi.getValue());
		}
		return map.get(zhiwei);
	}
	
	/**
	 * 招聘分类小类
	 */
	public static QiCheXiaoLeiValues[] getZhaoPinXiaoLei(String zhiwei) {
		// Same lookup again with another asset and the same QiCheXiaoLei entry type.
		QiCheXiaoLei[] qiCheXiaoLeis = GsonHelper.defaultGson().fromJson(readJson("basedatas/basetypeitemjob.json"),
                new com.google.gson.reflect.TypeToken<QiCheXiaoLei[]>() {
                }.getType());
		Map<String, QiCheXiaoLeiValues[]> map = new HashMap<String, QiCheXiaoLeiValues[]>();
		for (QiCheXiaoLei shi : qiCheXiaoLeis) {
			map.put(shi.getKey(), shi.getValue());
		}
		return map.get(zhiwei);
	}
	/**
	 * Returns the ShiValue array stored under key sheng, or null when no entry has that key; a
	 * repeated key keeps the last entry in the file.
	 */
	public static ShiValue[] shiArrays(String sheng) {
		Shi[] shiArray = GsonHelper.defaultGson().fromJson(readJson("basedatas/manyou_shi.json"),
                new com.google.gson.reflect.TypeToken<Shi[]>() {
                }.getType());
		Map<String, ShiValue[]> map = new HashMap<String, ShiValue[]>();
		for (Shi shi : shiArray) {
			map.put(shi.getKey(), shi.getValue());
		}
		return map.get(sheng);
	}

	/**
	 * Looks up QuxianValue entries by key shi with the same null-on-miss and last-wins rules as
	 * shiArrays.
	 */
	public static QuxianValue[] quxianArrays(String shi) {
		Quxian[] quxianArray = GsonHelper.defaultGson().fromJson(readJson("basedatas/manyou_quxian.json"),
                new com.google.gson.reflect.TypeToken<Quxian[]>() {
                }.getType());
		Map<String, QuxianValue[]> map = new HashMap<String, QuxianValue[]>();
		for (Quxian quxian : quxianArray) {
			map.put(quxian.getKey(), quxian.getValue());
		}
		return map.get(shi);
	}

	/**
	 * 购物服务分类
	 */
	public static List<FenLei> getGouwuFenlei() {
		// Parsed into FenLei lists; this and the following loaders differ only in the asset they
		// read.
		return GsonHelper.defaultGson().fromJson(readJson("basedatas/huijuan_fenlei_gouwu.json"),
                new com.google.gson.reflect.TypeToken<List<FenLei>>() {
                }.getType());
	}
	
	/**
	 * 服务分类
	 */
	public static List<FenLei> getFuwuFenlei() {
		return GsonHelper.defaultGson().fromJson(readJson("basedatas/huijuan_fenlei_fuwu.json"),
                new com.google.gson.reflect.TypeToken<List<FenLei>>() {
                }.getType());
	}

	/**
	 * 板块逛小区
	 */
	public static List<FenLei> getBankuaiXiaoqu() {
		// An empty JSON array here gives an empty list, while an unreadable asset gives null.
		return GsonHelper.defaultGson().fromJson(readJson("basedatas/xiaoqubabankuai.json"),
                new com.google.gson.reflect.TypeToken<List<FenLei>>() {
                }.getType());
	}

	/**
	 * 板块写字楼
	 */
	public static List<FenLei> getBankuaiXiezilou() {
		return GsonHelper.defaultGson().fromJson(readJson("basedatas/xieziloubabankuai.json"),
                new com.google.gson.reflect.TypeToken<List<FenLei>>() {
                }.getType());
	}

	/**
	 * 婚否
	 */
	public static List<FenLei> getHunfou() {
		return GsonHelper.defaultGson().fromJson(readJson("basedatas/hunfou.json"),
                new com.google.gson.reflect.TypeToken<List<FenLei>>() {
                }.getType());
	}

	/**
	 * 星座
	 */
	public static List<FenLei> getXingzuo() {
		return GsonHelper.defaultGson().fromJson(readJson("basedatas/xingzuo.json"),
                new com.google.gson.reflect.TypeToken<List<FenLei>>() {
                }.getType());
	}

	/**
	 * 血型
	 */
	public static List<FenLei> getXuexing() {
		return GsonHelper.defaultGson().fromJson(readJson("basedatas/xuexing.json"),
                new com.google.gson.reflect.TypeToken<List<FenLei>>() {
                }.getType());
	}

	/**
	 * 岗位级别
	 */
	public static List<FenLei> getGangweijibie() {
		return GsonHelper.defaultGson().fromJson(readJson("basedatas/gangweijibie.json"),
                new com.google.gson.reflect.TypeToken<List<FenLei>>() {
                }.getType());
	}

	/**
	 * 招聘兼职的职业
	 */
	public static List<FenLei> getZhiye() {
		return GsonHelper.defaultGson().fromJson(readJson("basedatas/zhiye.json"),
                new com.google.gson.reflect.TypeToken<List<FenLei>>() {
                }.getType());
	}
	
	/**
	 * 兴趣爱好
	 */
	public static List<FenLei> getLove() {
		return GsonHelper.defaultGson().fromJson(readJson("basedatas/love.json"),
                new com.google.gson.reflect.TypeToken<List<FenLei>>() {
                }.getType());
	}
	
	/**
	 * 兴趣爱好
	 */
	public static List<FenLei> getXingquxiang() {
		return GsonHelper.defaultGson().fromJson(readJson("basedatas/xingquxiang.json"),
                new com.google.gson.reflect.TypeToken<List<FenLei>>() {
                }.getType());
	}

}
