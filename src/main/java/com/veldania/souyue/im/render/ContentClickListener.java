/*
 * Keeps a reference to the render it serves and reads that render's adapter, message and
 * messageManager fields on every tap, so it always acts on the render's most recently bound
 * message.
 */
package com.veldania.souyue.im.render;

import android.view.View;

/**
 * Routes a tap on a message row to the MsgManager handler for its type. It does nothing in edit
 * mode, before bind sets a message, or for unlisted types.
 */
final class ContentClickListener implements View.OnClickListener {

    final BaseMsgRender render;

    ContentClickListener(BaseMsgRender render) {
        this.render = render;
    }

    @Override
    public void onClick(View v) {
        if (render.adapter.isEditMode()) {
            return;
        }
        if (render.message == null) {
            return;
        }
        // Types 3 and 19 share the image handler, 12 and 1210 the voice handler, and 15 and 1510
        // the picture handler.
        switch (render.message.getType()) {
            case 0:
                render.messageManager.onTextClick(render.message);
                break;
            case 4:
                render.messageManager.onGifClick(render.message);
                break;
            case 3:
            case 19:
                render.messageManager.onImageClick(render.message);
                break;
            case 7:
                render.messageManager.onShareClick(render.message);
                break;
            case 8:
                render.messageManager.onLinkClick(render.message);
                break;
            case 9:
                render.messageManager.onNewsClick(render.message);
                break;
            case 10:
                render.messageManager.onFileClick(render.message);
                break;
            case 11:
                render.messageManager.onVideoClick(render.message);
                break;
            case 12:
            case 1210:
                String voiceUrl = render.message.getUrl();
                // 语音从网络获取
                if (voiceUrl.startsWith("http:")) {
                    render.messageManager.onVoiceDownload(render.message);
                } else {
                    render.messageManager.playVoice(render.message, render.message.getVoiceLength());
                }
                break;
            case 13:
                render.messageManager.onCardClick(render.message);
                break;
            case 14:
                render.messageManager.onMapClick(render.message);
                break;
            case 20:
                render.messageManager.onNoticeClick(render.message);
                break;
            case 22:
                render.messageManager.onCollectClick(render.message);
                break;
            case 23:
                render.messageManager.onRedPacketClick(render.message);
                break;
            case 15:
            case 1510:
                String pictureUrl = render.message.getUrl();
                // 图片从网络获取
                if (pictureUrl.startsWith("http:")) {
                    render.messageManager.onPictureDownload(render.message);
                } else {
                    render.messageManager.showPicture(render.message, render.message.getUrl(), render.message.isVertical(),
                            render.message.getMinWidth(), render.message.getMinHeight());
                }
                break;
            default:
                break;
        }
    }
}
