/*
 * Chooses, for one task, a list of header names and an ordered list of step names (fragment class
 * names), plus a numeric task type. The choice depends on the trade type, the search type and, for
 * trade types 103 and 107, a step flag. The static heads and steps arrays form a table indexed 0
 * to 16. setupTaskCells picks one pair by nested branching and wraps it, with its index, in a
 * TaskInfo. The arrays are only read, and each result holds references to them rather than copies.
 */
package com.selveren.pcr.ui.activity.task.pinduoduo;

import com.selveren.pcr.bean.task.TaskStatus;
import com.selveren.pcr.utils.StringUtils;

/**
 * Holds the step-name table and the selector as static members, so callers never create an
 * instance of this class.
 */
public class TaskStepsConfig {
    /**
     * Each headsN/stepsN pair belongs to taskType N. Every heads array holds the same single
     * entry, and the steps arrays list names in flow order. The fields are public, static and not
     * final, and setupTaskCells hands out these same array objects, so writing into one changes
     * what every later caller receives. steps10 to steps14 hold identical names, so types 10 to 14
     * differ only in their number.
     */
    public static String[]    heads0        = {"TaskStepGoodInfoFragment"},
            steps0        = {"TaskStepSearchGoodByKeywordFragment", "TaskStepCheckGoodUrlFragment", "TaskStepInputOrderInfoFragment"},
            heads1        = {"TaskStepGoodInfoFragment"},
            steps1        = {"TaskStepSearchGoodByUrlFragment", "TaskStepInputOrderInfoFragment"},
            heads2        = {"TaskStepGoodInfoFragment"},
            steps2        = {"TaskStepSearchGoodByQrCodeFragment", "TaskStepInputOrderInfoFragment"},
            heads3        = {"TaskStepGoodInfoFragment"},
            steps3        = {"TaskStepSearchGoodByClassifyFragment", "TaskStepCheckGoodUrlFragment", "TaskStepInputOrderInfoFragment"},
            heads4        = {"TaskStepGoodInfoFragment"},
            steps4        = {"TaskStepSearchGoodByActivityTypeFragment", "TaskStepCheckGoodUrlFragment", "TaskStepInputOrderInfoFragment"},
    heads5        = {"TaskStepGoodInfoFragment"},
            steps5        = {"TaskStepSearchGoodByKeywordFragment", "TaskStepCheckGoodUrlFragment", "TaskStep2DayTips"},
            heads6        = {"TaskStepGoodInfoFragment"},
            steps6        = {"TaskStepSearchGoodByUrlFragment", "TaskStepCheckGoodUrlFragment", "TaskStep2DayTips"},
            heads7        = {"TaskStepGoodInfoFragment"},
            steps7        = {"TaskStepSearchGoodByQrCodeFragment", "TaskStepCheckGoodUrlFragment", "TaskStep2DayTips"},
            heads8        = {"TaskStepGoodInfoFragment"},
            steps8        = {"TaskStepSearchGoodByClassifyFragment", "TaskStepCheckGoodUrlFragment", "TaskStep2DayTips"},
            heads9        = {"TaskStepGoodInfoFragment"},
            steps9        = {"TaskStepSearchGoodByActivityTypeFragment", "TaskStepCheckGoodUrlFragment", "TaskStep2DayTips"},
            heads10        = {"TaskStepGoodInfoFragment"},
            steps10        = {"TaskStepFindGoodFromFavorites", "TaskStepCheckGoodUrlFragment", "TaskStepInputOrderInfoFragment"},
            heads11        = {"TaskStepGoodInfoFragment"},
            steps11        = {"TaskStepFindGoodFromFavorites", "TaskStepCheckGoodUrlFragment", "TaskStepInputOrderInfoFragment"},
            heads12        = {"TaskStepGoodInfoFragment"},
            steps12        = {"TaskStepFindGoodFromFavorites", "TaskStepCheckGoodUrlFragment", "TaskStepInputOrderInfoFragment"},
            heads13        = {"TaskStepGoodInfoFragment"},
            steps13        = {"TaskStepFindGoodFromFavorites", "TaskStepCheckGoodUrlFragment", "TaskStepInputOrderInfoFragment"},
    heads14        = {"TaskStepGoodInfoFragment"},
            steps14        = {"TaskStepFindGoodFromFavorites", "TaskStepCheckGoodUrlFragment", "TaskStepInputOrderInfoFragment"},
    heads15        = {"TaskStepGoodInfoFragment"},
            steps15        = {"TaskStepSearchGoodByKeywordFragment", "TaskStepCompetingDay1BrowseCompetingFragment", "TaskStep2DayTips"},
            heads16        = {"TaskStepGoodInfoFragment"},
            steps16        = {"TaskStepSearchGoodByKeywordFragment", "TaskStepCheckGoodUrlFragment", "TaskStepInputOrderInfoFragment"};

    /**
     * For example, trade type "103" with step flag 1 and search type "8" lands on heads6 and
     * steps6 (TaskStepSearchGoodByUrlFragment, TaskStepCheckGoodUrlFragment, TaskStep2DayTips) and
     * type 6. The search type goes through getSearch_type().trim(), so surrounding blanks are
     * ignored and a null value throws NullPointerException. For trade type 107 the search type is
     * never read.
     */
    public static TaskInfo setupTaskCells(TaskStatus taskResp) {

        // These defaults survive when no branch matches: both arrays stay empty and taskType stays
        // 0. That is the same number as the 101 keyword case, so only the empty arrays tell the
        // two apart.
        String[] heads = {};
        String[] steps = {};
        int taskType = 0;
        // Trade type 101 maps search types "7" through "11" straight onto indices 0 through 4, in
        // the order of the case labels. Any other search type leaves the defaults in place.
        if (StringUtils.isEquals("101", taskResp.getTrade_type())) {
            switch (taskResp.getSearch_type().trim()) {
                /**
                 * 关键字下单
                 */
                case "7":
                    heads = heads0;
                    steps = steps0;
                    taskType = 0;
                    break;
                /**
                 * url下单
                 */
                case "8":
                    heads = heads1;
                    steps = steps1;
                    taskType = 1;
                    break;
                /**
                 * 二维码下单
                 */
                case "9":
                    heads = heads2;
                    steps = steps2;
                    taskType = 2;
                    break;
                /**
                 * 分类下单
                 */
                case "10":
                    heads = heads3;
                    steps = steps3;
                    taskType = 3;
                    break;
                /**
                 * 活动下单
                 */
                case "11":
                    heads = heads4;
                    steps = steps4;
                    taskType = 4;
                    break;
            }
        } else if (StringUtils.isEquals("103", taskResp.getTrade_type())) {
            // Only a flag of exactly 1 selects flows 5 to 9, which all end in TaskStep2DayTips.
            // Any other value, 0 included, falls through to flows 10 to 14.
            if (taskResp.getDelayPayOrderStepOneOrTwo() == 1) {
                switch (taskResp.getSearch_type().trim()) {
                    /**
                     * 关键字下单
                     */
                    case "7":
                        heads = heads5;
                        steps = steps5;
                        taskType = 5;
                        break;
                    /**
                     * url下单
                     */
                    case "8":
                        heads = heads6;
                        steps = steps6;
                        taskType = 6;
                        break;
                    /**
                     * 二维码下单
                     */
                    case "9":
                        heads = heads7;
                        steps = steps7;
                        taskType = 7;
                        break;
                    /**
                     * 分类下单
                     */
                    case "10":
                        heads = heads8;
                        steps = steps8;
                        taskType = 8;
                        break;
                    /**
                     * 活动下单
                     */
                    case "11":
                        heads = heads9;
                        steps = steps9;
                        taskType = 9;
                        break;
                }
            } else {
                // Every case here yields the same step names, starting with
                // TaskStepFindGoodFromFavorites. The search type still decides which taskType,
                // from 10 to 14, is reported.
                switch (taskResp.getSearch_type().trim()) {
                    /**
                     * 关键字下单
                     */
                    case "7":
                        heads = heads10;
                        steps = steps10;
                        taskType = 10;
                        break;
                    /**
                     * url下单
                     */
                    case "8":
                        heads = heads11;
                        steps = steps11;
                        taskType = 11;
                        break;
                    /**
                     * 二维码下单
                     */
                    case "9":
                        heads = heads12;
                        steps = steps12;
                        taskType = 12;
                        break;
                    /**
                     * 分类下单
                     */
                    case "10":
                        heads = heads13;
                        steps = steps13;
                        taskType = 13;
                        break;
                    /**
                     * 活动下单
                     */
                    case "11":
                        heads = heads14;
                        steps = steps14;
                        taskType = 14;
                        break;
                }
            }
        } else if (StringUtils.isEquals("107", taskResp.getTrade_type())) {
            // The step flag alone decides between the two 107 flows: 1 gives type 15, any other
            // value gives type 16. Flow 15's steps end in TaskStep2DayTips, while flow 16's steps
            // are the same as steps0.
            if (taskResp.getDelayPayOrderStepOneOrTwo() == 1) {
                heads = heads15;
                steps = steps15;
                taskType = 15;
            } else {
                heads = heads16;
                steps = steps16;
                taskType = 16;
            }
        }
        // Row 0 of the result holds the heads and row 1 holds the steps. The outer array is new on
        // each call, but both rows are the shared static arrays.
        return new TaskInfo(new String[][]{heads, steps}, taskType);
    }


    /**
     * Carries the result of setupTaskCells. Its fields are package-private, so code outside this
     * package cannot read them directly.
     */
    public static class TaskInfo {

        /**
         * Two rows: index 0 holds the heads and index 1 the steps. Both rows are empty when no
         * branch matched.
         */
        String[][] headsAndSteps;
        /**
         * Ranges from 0 to 16 and matches the numeric suffix of the chosen heads and steps fields.
         */
        int        type;

        /**
         * Keeps the given array reference without copying it, so later writes to that array or its
         * rows show through this object.
         */
        public TaskInfo(String[][] headsAndSteps, int type) {
            this.headsAndSteps = headsAndSteps;
            this.type = type;
        }
    }

}
