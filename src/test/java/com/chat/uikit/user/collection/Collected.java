/*
 * Sets up a server with the payee logged in and an 8x8 PNG uploaded through the app's own
 * uploader, then adds collections for tests to display. Each add registers a collection owned by
 * the payee and authored by the sender on channel type 1. It returns a CollectionEntity carrying
 * the server's unique_key, channel_id, author_name and created_at, so tests can match screens
 * against it. The numbers 1, 2, 4, 5 and 8 passed to add match the "type" field inside each JSON
 * payload.
 */
package com.chat.uikit.user.collection;

import com.chat.base.config.WKApiConfig;
import com.chat.jianyu.jytransfer.Transfers;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import standin.StandInServer;
import standin.Uploads;

/** The payee's collections on the stand-in server, one of each kind, collected from the sender. */
public class Collected {
    public final StandInServer server;
    public final Transfers users;
    /** An image on the server, uploaded by the app. */
    public final String png;

    public Collected() throws Exception {
        server = StandInServer.start();
        WKApiConfig.initBaseURL(server.url());
        users = new Transfers(server);
        Transfers.loginAs(users.payee);
        // The pixels do not matter; only the server path returned by the upload is reused, by both
        // the image and the video payloads.
        File file = File.createTempFile("img", ".png");
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", file);
        // Blocks until the uploader's callback reports where the server stored the file.
        png = Uploads.upload(file.getPath(), "1.png", "img");
    }

    /**
     * Neither type nor payload is checked here; the entity copies the server's generated fields,
     * and channel_type repeats the 1 given to the server.
     */
    public CollectionEntity add(int type, String payload) {
        StandInServer.Collection added = server.addCollection(users.payee.uid, type, payload, users.sender, 1);
        CollectionEntity entity = new CollectionEntity();
        entity.unique_key = added.unique_key;
        entity.type = type;
        entity.payload = payload;
        entity.channel_id = added.channel_id;
        entity.channel_type = 1;
        entity.author_name = added.author_name;
        entity.created_at = added.created_at;
        return entity;
    }

    public CollectionEntity text() {
        return add(1, "{\"type\":1,\"content\":\"你好\"}");
    }

    public CollectionEntity image() {
        return add(2, "{\"type\":2,\"url\":\"" + png + "\",\"fileSize\":10}");
    }

    /**
     * localPath goes into the JSON unescaped; callers here pass an empty string, a temp file path
     * or a fixed path.
     */
    public CollectionEntity voice(String localPath) {
        return add(4, "{\"type\":4,\"url\":\"v/1.amr\",\"timeTrad\":3,\"waveform\":\"AAkSGyQt\",\"localPath\":\"" + localPath + "\"}");
    }

    public CollectionEntity video() {
        return add(5, "{\"type\":5,\"url\":\"v/2.mp4\",\"cover\":\"" + png + "\",\"coverSize\":10}");
    }

    public CollectionEntity file() {
        return add(8, "{\"type\":8,\"fileName\":\"报告.pdf\",\"fileSize\":2048,\"url\":\"f/1.pdf\"}");
    }
}
