/* Replacement for the office IM server (see the class comment below). */
package stubs.im;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOChannelInitializer;
import com.corundumstudio.socketio.SocketIOServer;

import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.channel.ChannelPipeline;
import io.netty.handler.codec.http.DefaultFullHttpResponse;
import io.netty.handler.codec.http.FullHttpRequest;
import io.netty.handler.codec.http.FullHttpResponse;
import io.netty.handler.codec.http.HttpHeaderNames;
import io.netty.handler.codec.http.HttpResponseStatus;
import io.netty.handler.codec.http.HttpVersion;
import io.netty.handler.codec.http.QueryStringDecoder;

import java.nio.charset.StandardCharsets;

/**
 * Replacement for the office IM server: a socket.io server (Engine.IO v3, the protocol of
 * socket.io-client 1.0.x) on one port.
 * <ul>
 * <li>A client connecting with query userId=U&amp;clientType=pusher joins user U's pushers.</li>
 * <li>HTTP POST /send?userId=U on the same port, body = a chat message JSON: the body is emitted
 * unchanged, as a string, in event "pusherMessage" to each of U's pusher connections. The
 * response body is how many connections it went to (0 while U has none).</li>
 * </ul>
 * Run: java -cp TEST_CLASSES:NETTY_SOCKETIO_AND_DEPS stubs.im.ImServer PORT
 * (from a test: new ImServer().start(port), then stop()); send with e.g.
 * curl -d @msg.json 'http://127.0.0.1:PORT/send?userId=42'
 */
public class ImServer {

    private SocketIOServer server;

    public static void main(String[] args) {
        new ImServer().start(Integer.parseInt(args[0]));
    }

    public void start(int port) {
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(port);
        config.setAllowCustomRequests(true);
        server = new SocketIOServer(config);
        server.addConnectListener(client -> {
            if ("pusher".equals(client.getHandshakeData().getSingleUrlParam("clientType"))) {
                client.joinRoom(client.getHandshakeData().getSingleUrlParam("userId"));
            }
        });
        server.setPipelineFactory(new SocketIOChannelInitializer() {
            @Override
            protected void addSocketioHandlers(ChannelPipeline pipeline) {
                super.addSocketioHandlers(pipeline);
                pipeline.addBefore(WRONG_URL_HANDLER, "send", new SendHandler());
            }
        });
        server.start();
    }

    public void stop() {
        server.stop();
    }

    /** Answers POST /send; every other request goes on to the socket.io handlers. */
    private class SendHandler extends ChannelInboundHandlerAdapter {
        @Override
        public void channelRead(ChannelHandlerContext ctx, Object msg) {
            QueryStringDecoder query = msg instanceof FullHttpRequest
                    ? new QueryStringDecoder(((FullHttpRequest) msg).uri()) : null;
            if (query == null || !query.path().equals("/send")) {
                ctx.fireChannelRead(msg);
                return;
            }
            FullHttpRequest request = (FullHttpRequest) msg;
            String message = request.content().toString(StandardCharsets.UTF_8);
            request.release();
            String userId = query.parameters().get("userId").get(0);
            int count = server.getRoomOperations(userId).getClients().size();
            server.getRoomOperations(userId).sendEvent("pusherMessage", message);
            FullHttpResponse response = new DefaultFullHttpResponse(HttpVersion.HTTP_1_1, HttpResponseStatus.OK,
                    Unpooled.copiedBuffer(String.valueOf(count), StandardCharsets.UTF_8));
            response.headers().set(HttpHeaderNames.CONTENT_LENGTH, response.content().readableBytes());
            ctx.writeAndFlush(response).addListener(ChannelFutureListener.CLOSE);
        }
    }
}
