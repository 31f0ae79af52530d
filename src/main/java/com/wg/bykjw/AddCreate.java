/*
 * Spawns enemy formations: createAgg maps a pattern number from 0 to 10 to one private builder,
 * and each builder appends new Agg objects directly to the shared
 * WGActivity.activity.gamecanvas.agg list, so that canvas must exist before any call. Builders
 * place enemies on the nine fixed columns in createx and push later rows to smaller y than starty
 * in multiples of inte. Every Agg gets the gamelay fixed at construction. Most builders pick the
 * Agg type with MS.getRandom(totaltype); the last three use fixed types.
 */
package com.wg.bykjw;

import java.util.ArrayList;

public class AddCreate {
    // x坐标
    private int[] createx = {50, 100, 150, 200, 250, 300, 350, 400, 430};
    private int type;
    // 间隔
    private int inte = 100;
    // y轴坐标
    private int starty = 0;
    private int gamelay;
    // 随机敌机类型的数量
    private int totaltype = 3;

    public AddCreate(int gamelay) {
        this.gamelay = gamelay;
    }

    /**
     * Pattern numbers outside 0 to 10 match no case and add no enemies.
     */
    public void createAgg(int type) {
        switch (type) {
            case 0:
                create0();
                break;
            case 1:
                create1();
                break;
            case 2:
                create2();
                break;
            case 3:
                create3();
                break;
            case 4:
                create4();
                break;
            case 5:
                create5();
                break;
            case 6:
                create6();
                break;
            case 7:
                create7();
                break;
            case 8:
                create8();
                break;
            case 9:
                create9();
                break;
            case 10:
                create10();
                break;
        }
    }

    /*
     * 出现一个敌人
     */
    private void create0() {
        WGActivity.activity.gamecanvas.agg.add(new Agg(createx[MS
                .getRandom(createx.length)], starty,
                MS.getRandom(totaltype), gamelay));
    }

    /*
     * 出现两个敌机
     */
    private void create1() {
        // The index pool lets the loop draw distinct columns; remove(int) deletes by position, so
        // the drawn slot leaves the pool and the next draw cannot repeat a column.
        ArrayList<Integer> tem = new ArrayList<Integer>();
        for (int i = 0; i < createx.length; i++) {
            tem.add(i);
        }
        for (int i = 0; i < 2; i++) {
            int index = MS.getRandom(tem.size());
            WGActivity.activity.gamecanvas.agg
                    .add(new Agg(createx[tem.get(index)], starty, MS
                            .getRandom(totaltype), gamelay));
            tem.remove(index);
        }
    }

    /*
     * 出现三个敌机
     */
    private void create2() {
        ArrayList<Integer> tem = new ArrayList<Integer>();
        for (int i = 0; i < createx.length; i++) {
            tem.add(i);
        }
        for (int i = 0; i < 2; i++) {
            int index = MS.getRandom(tem.size());
            WGActivity.activity.gamecanvas.agg
                    .add(new Agg(createx[tem.get(index)], starty, MS
                            .getRandom(totaltype), gamelay));
            tem.remove(index);
        }
        // The third enemy takes a column not used by the first two and sits one spacing further
        // back, at y = 0 - 100 = -100.
        int index = MS.getRandom(tem.size());
        WGActivity.activity.gamecanvas.agg.add(new Agg(
                createx[tem.get(index)], starty - inte, MS
                .getRandom(totaltype), gamelay));

    }

    /*
     * 出现5个敌机
     */
    private void create3() {
        ArrayList<Integer> tem = new ArrayList<Integer>();
        for (int i = 0; i < createx.length; i++) {
            tem.add(i);
        }
        // Five distinct columns out of nine, all on the starting row.
        for (int i = 0; i < 5; i++) {
            int index = MS.getRandom(tem.size());
            WGActivity.activity.gamecanvas.agg
                    .add(new Agg(createx[tem.get(index)], starty, MS
                            .getRandom(totaltype), gamelay));
            tem.remove(index);
        }
    }

    /*
     * 出现 4排交错排列的敌人，每排4个
     */
    private void create4() {
        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < 4; j++) {
                // Rows alternate between even and odd columns: row 0 uses columns 0, 2, 4, 6 at y
                // 0, row 1 uses 1, 3, 5, 7 at y -200, up to row 3 at y -600; the last column, x
                // 430, is never used.
                WGActivity.activity.gamecanvas.agg.add(new Agg(
                        createx[i % 2 + j * 2], starty - (inte * i * 2),
                        MS.getRandom(totaltype), gamelay));
            }
        }
    }

    /*
     * 出现 V字形的九个敌人
     */
    private void create5() {
        // The left arm runs from the centre column 4 at y 0 out to column 0 at y -400.
        for (int i = 4; i >= 0; i--) {
            WGActivity.activity.gamecanvas.agg.add(new Agg(createx[i],
                    starty - (inte * (4 - i)), MS.getRandom(totaltype),
                    gamelay));
        }
        // The right arm mirrors it: column 5 at y -100 through column 8 at y -400, giving nine
        // enemies in total.
        for (int i = 5; i < 9; i++) {
            WGActivity.activity.gamecanvas.agg.add(new Agg(createx[i],
                    starty - (inte * (i - 4)), MS.getRandom(totaltype),
                    gamelay));
        }
    }

    /*
     * 出现 沿圆弧排列的敌人
     */
    private void create6() {
        // The arc centre is column 4 (x 250) at y 0 - 200 = -200, with radius 250 - 50 = 200, the
        // distance from the centre column to the leftmost one.
        int[][] round = Alg.alg.getRound1(createx[createx.length / 2], starty
                - (createx[createx.length / 2] - createx[0]),
                (createx[createx.length / 2]) - createx[0]);
        // The loop runs 10 times because i goes up to createx.length inclusive, and it samples
        // rows 0, 20, ..., 180 since 180 / 9 = 20, so getRound1 must return at least 181 points.
        for (int i = 0; i <= createx.length; i++) {
            WGActivity.activity.gamecanvas.agg.add(new Agg(
                    round[180 / createx.length * i][0],
                    round[180 / createx.length * i][1], MS
                    .getRandom(totaltype), gamelay));
        }
    }

    /*
     * 每个x坐标出现一个敌人，高度随机
     */
    private void create7() {
        ArrayList<Integer> tem = new ArrayList<Integer>();
        for (int i = 0; i < createx.length; i++) {
            tem.add(i);
        }
        for (int i = 0; i < createx.length; i++) {
            int index = MS.getRandom(tem.size());
            // Every column gets exactly one enemy, and its height is starty minus a random
            // multiple of 200; for example, MS.getRandom(0, 4) returning 2 puts it at y -400.
            WGActivity.activity.gamecanvas.agg.add(new Agg(createx[tem
                    .get(index)], starty - MS.getRandom(0, 4) * (inte * 2),
                    MS.getRandom(totaltype), gamelay));
            tem.remove(index);
        }
    }

    /*
     * 出现一个类型3的敌机
     */
    private void create8() {
        // Same single spawn as create0 but with the fixed Agg type 3 instead of a random one;
        // create9 and create10 do the same with types 4 and 5.
        WGActivity.activity.gamecanvas.agg.add(new Agg(createx[MS
                .getRandom(createx.length)], starty, 3, gamelay));
    }

    /*
     * 出现一个类型4的敌机
     */
    private void create9() {
        WGActivity.activity.gamecanvas.agg.add(new Agg(createx[MS
                .getRandom(createx.length)], starty, 4, gamelay));
    }

    /*
     * 出现一个类型5的敌机
     */
    private void create10() {
        WGActivity.activity.gamecanvas.agg.add(new Agg(createx[MS
                .getRandom(createx.length)], starty, 5, gamelay));
    }
}
