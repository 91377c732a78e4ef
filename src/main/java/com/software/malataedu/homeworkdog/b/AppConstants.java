/*
 * Shared constants: grade and subject labels kept as parallel arrays indexed by the same position,
 * plus paths under external storage for voice recordings.
 */
package com.software.malataedu.homeworkdog.b;

import android.os.Environment;

import java.io.File;

public interface AppConstants
{
	public static final String[] gradeNames = { "小学", "初一", "初二", "初三", "高一", "高二", "高三" };

	/**
	 * Row i lists the subjects of gradeNames[i]; both arrays have 7 entries.
	 */
	public static final String[][] subjectsByGrade = { { "数学", "英语", "语文" }, { "数学", "英语", "语文", "历史", "地理", "政治", "生物" }, { "数学", "英语", "语文", "历史", "地理", "政治", "生物", "物理" },
			{ "数学", "英语", "语文", "历史", "地理", "政治", "生物", "物理", "化学" }, { "数学", "英语", "语文", "历史", "地理", "政治", "生物", "物理", "化学" },
			{ "数学", "英语", "语文", "历史", "地理", "政治", "生物", "物理", "化学" }, { "数学", "英语", "语文", "历史", "地理", "政治", "生物", "物理", "化学" } };

	/**
	 * Each filter list starts with "全部", so gradeFilters has 8 entries matching the 8 rows of
	 * subjectFiltersByGrade.
	 */
	public static final String[] gradeFilters = { "全部", "小学", "初一", "初二", "初三", "高一", "高二", "高三" };

	public static final String[] schoolStageNames = { "全部", "小学", "初中", "高中" };

	/**
	 * One row per schoolStageNames entry, 4 in all, each led by "全部".
	 */
	public static final String[][] subjectFiltersBySchool = { { "全部", "语文", "数学", "英语", "历史", "地理", "政治", "生物", "物理", "化学" }, { "全部", "语文", "数学", "英语" },
			{ "全部", "语文", "数学", "英语", "历史", "地理", "政治", "生物", "物理", "化学" }, { "全部", "语文", "数学", "英语", "历史", "地理", "政治", "生物", "物理", "化学" } };

	public static final String[][] subjectFiltersByGrade = { { "全部", "语文", "数学", "英语", "历史", "地理", "政治", "生物", "物理", "化学" }, { "全部", "语文", "数学", "英语" },
			{ "全部", "语文", "数学", "英语", "历史", "地理", "政治", "生物" }, { "全部", "语文", "数学", "英语", "历史", "地理", "政治", "生物", "物理" },
			{ "全部", "语文", "数学", "英语", "历史", "地理", "政治", "生物", "物理", "化学" }, { "全部", "语文", "数学", "英语", "历史", "地理", "政治", "生物", "物理", "化学" },
			{ "全部", "语文", "数学", "英语", "历史", "地理", "政治", "生物", "物理", "化学" }, { "全部", "语文", "数学", "英语", "历史", "地理", "政治", "生物", "物理", "化学" } };

	/**
	 * Interface fields are static and final, so the storage path is read once, when the interface
	 * is first initialized.
	 */
	String storageRoot = Environment.getExternalStorageDirectory().toString();
	String recordDir = storageRoot + File.separator + "malataedu/homeworkdog/record/";
	/**
	 * recordDir ends in "/", so the file name is appended directly.
	 */
	String tempRecordFile= recordDir + "questionAskTempRecord.amr";
}
