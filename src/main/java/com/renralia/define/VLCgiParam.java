package com.renralia.define;

import com.renralia.util.VLStringUtil;

/** CGI パラメータ */
public enum VLCgiParam {

    /** 送信JSONデータ */
    JSON_SEND_DATA("ada"),

    /** メンテナンス判定 */
    MAINTENANCE_FLAG,

    /** アップデート判定 */
    UPDATE_FLAG,

    /** DLAPユーザID */
    DLAP_UID,

    /** 端末識別キー */
    DEVICE_IDENTIFIER_KEY,

    /** ゲーム内メールアドレス */
    MAILTO,

    /** キャラメール送信フラグ */
    CHARA_MAIL_FLAG,

    /** メルマガ送信フラグ */
    MAIL_MAG_FLAG,

    /** BGM再生フラグ */
    BGM_FLAG,

    /** バナーパターンタイプ */
    BANNER_PATTERN_TYPE,

    /** ゲーム内多言語識別値 */
    TF,

    /** プッシュ通知トークン */
    PUSH_TOKEN,

    /** アプリバージョン */
    APL_VER,

    /** OSバージョン */
    OS_VER,

    /** 端末名 */
    DEVICE_NAME,

    /** スタックトレース */
    STACK_TRACES,

    /** リザルト */
    RESULT,

    /** 制作バージョン */
    APPVER,

    /** 初回DLファイル名 */
    FIRST_DL_FILE_NAME("file_name"),

    /** 初回DLデータバージョン */
    FIRST_DL_DATA_VERSION("ver"),

    /** 次回のストーリータイプID */
    NEXT_GSTORY_TYPE_ID,

    /** 次回のシナリオID */
    NEXT_SCENARIO_ID,

    /** 次回のシナリオ名 */
    NEXT_SCENARIO_NAME,

    /** 次回のシナリオ開始フラグ */
    NEXT_START_STORY_FLAG,

    /** 次回のシナリオ用シーズンID */
    NEXT_SCENARIO_SEASON_ID,

    /** 次回のシナリオスコア */
    NEXT_SCENARIO_SCORE,

    /** 次回のシナリオ分岐スコア */
    NEXT_SCENARIO_BRANCH_SCORE,

    /** ユーザ入力された苗字 */
    FIRST_NAME,

    /** ユーザ入力された名前 */
    LAST_NAME,

    /** ユーザ入力されたメールアドレス */
    MAIL_ADDRESS,

    /** ファイルアップデート日時 */
    DOWNLOAD_FILE_LAST_UPDATE,

    /** キャンペーン表示フラグ */
    CAMPAIGN_DISPLAY_FLAG,

    /** ニューバナー画像パス */
    LEAD_NEW_IMG_PATH("lead_img_path_" + VLBanner.NEW.getId()),

    /** ニューバナーURL */
    LEAD_NEW_URL("lead_url_" + VLBanner.NEW.getId()),

    /** ニューバナーテキスト */
    LEAD_NEW_TEXT("lead_txt_" + VLBanner.NEW.getId()),

    /** 在庫わずかバナー画像パス */
    LEAD_OLD_IMG_PATH("lead_img_path_" + VLBanner.OLD.getId()),

    /** 在庫わずかバナーURL */
    LEAD_OLD_URL("lead_url_" + VLBanner.OLD.getId()),

    /** 在庫わずかバナーテキスト */
    LEAD_OLD_TEXT("lead_txt_" + VLBanner.OLD.getId()),

    /** お知らせバナー画像パス */
    LEAD_POP_IMG_PATH("lead_img_path_" + VLBanner.POP.getId()),

    /** お知らせバナーURL */
    LEAD_POP_URL("lead_url_" + VLBanner.POP.getId()),

    /** お知らせバナーテキスト */
    LEAD_POP_TEXT("lead_txt_" + VLBanner.POP.getId()),

    /** 表示間隔 */
    POP_DISP_SPAN,

    /** 番外編ID */
    EXTRA_SEASON_ID,

    /** 番外編フラグ */
    EXTRA_FLAG,

    /** シーズンID */
    SEASON_ID,

    /** キャラクター */
    CHARA,

    /** シーズン別キャラクターID */
    SEASON_CHARA_ID,

    /** キャラ詳細画像ファイル名 */
    CHARA_IMAGE_FILE_NAME,

    /** ロードマップ画面用キャラ画像ファイル名 */
    ROADMAP_CHARA_IMAGE_FILE_NAME,

    /** ジャンル */
    GENRE,

    /** ジャンルID */
    GENRE_ID,

    /** ジャンル画像ファイル名(タイトル) */
    GENRE_IMAGE_FILE_NAME,

    /** プロローグフラグ */
    PROLOGUE_FLAG,

    /** プロローグシナリオID */
    PROLOGUE_SCENARIO_ID,

    /** ストーリー */
    STORY,

    /** ストーリータイプID */
    GSTORY_TYPE_ID,

    /** ストーリー導入画像ファイル名 */
    STORY_INTRODUCTION_IMAGE_FILE_NAME,

    /** 公開フラグ */
    DISPLAY_FLAG,

    /** 無料導入画像ファイル名 */
    STORY_FREE_IMAGE_FILE_NAME,

    /** 公開フラグ(無料) */
    FREE_DISPLAY_FLAG,

    /** 有料導入画像ファイル名 */
    STORY_BUY_IMAGE_FILE_NAME,

    /** 購入フラグ */
    BUY_FLAG,

    /** 課金フラグ */
    PAYMENT_FLAG,

    /** 商品ID（課金ID） */
    ITEM_ID,

    /** 商品番号 */
    PRODUCT_NUMBER,

    /** 注文ID */
    ORDER_ID,

    /** 絵添付画像ファイル名 */
    DISPLAY_MARK_FILE_NAME,

    /** 導入ソート順 */
    SORT_NUMBER,

    /** ストーリー選択画面ソート順 */
    RANKING_SORT,

    /** ランキング表示フラグ */
    RANKING_FLAG,

    /** 購入選択画像ファイル名 */
    STORY_IMAGE_FILE_NAME,

    /** 買い切り商品番号 */
    END_PRODUCT_NUMBER,

    /** 買い切り際公開フラグ */
    END_DISPLAY_FLAG,

    /** 買い切り際課金フラグ */
    END_PAYMENT_FLAG,

    /** 買い切り商品ID（課金ID） */
    END_ITEM_ID,

    /** 買い切り購入フラグ */
    END_BUY_FLAG,

    /** 買い切り購入選択画像ファイル名 */
    END_BUY_IMAGE_FILE_NAME,

    /** Tipsicon表示フラグ */
    TIPS_DISPLAY_FLAG,

    /** バナー */
    BANNER,

    /** 動画バナー画像パス */
    LEAD_MOVIE_IMG_PATH("lead_img_path_" + VLBanner.MOVIE.getId()),

    /** 動画バナーURL */
    LEAD_MOVIE_URL("lead_url_" + VLBanner.MOVIE.getId()),

    /** 動画バナーテキスト */
    LEAD_MOVIE_TEXT("lead_txt_" + VLBanner.MOVIE.getId()),

    /** Tipsタイプ */
    TIPS_TYPE,

    /** ページ番号 */
    PAGE_NO,

    /** レシートデータ */
    RECEIPT_DATA("jElement"),

    /**
     * The lone semicolon ends the constant list, so each entry above can keep its trailing comma.
     */
    ;

    private String param;

    /**
     * With no explicit value the wire name is the constant name lower-cased through VLStringUtil,
     * e.g. NEXT_GSTORY_TYPE_ID sends next_gstory_type_id. Renaming a constant therefore changes
     * the parameter the server sees.
     */
    VLCgiParam() {
        this.param = VLStringUtil.toLowerCase(name());
    }

    /**
     * An explicit value replaces the derived name, as for JSON_SEND_DATA, FIRST_DL_FILE_NAME,
     * RECEIPT_DATA and the banner keys. The banner keys join a fixed prefix with the VLBanner id,
     * e.g. an id of 2 would give lead_url_2. Those names then depend on VLBanner ids staying
     * distinct, or two entries would send the same key.
     */
    VLCgiParam(final String value) {
        this.param = value;
    }

    public String getParam() {
        return param;
    }
}
