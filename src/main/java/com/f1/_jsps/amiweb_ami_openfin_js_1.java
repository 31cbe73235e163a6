/*
 * Serves a fixed JavaScript script that defines an OpenFinServer object, which connects an AMI GUI
 * peer to the OpenFin desktop runtime and its FDC3 interop API. The handler accepts every request
 * and runs the base handling. It then resolves a locale formatter from the session or the server
 * default, and writes the script text in two consecutive print calls. Inside the script, the
 * constructor initialises only when the fin global exists. A peer registered through
 * registerAmiGuiServicePeer receives results, events and errors through peer.sendToServer, with a
 * callback name such as onInit, onContext, onChannelRequest or onError. Channel requests arriving
 * from OpenFin are held as promises keyed by a counter-based id until sendChannelResponse resolves
 * them.
 */
package com.f1._jsps;

import com.f1.http.HttpRequestResponse;
import com.f1.http.HttpServer;
import com.f1.http.HttpSession;
import com.f1.http.handler.AbstractHttpHandler;
import com.f1.utils.FastPrintStream;
import com.f1.utils.LocaleFormatter;

import java.io.IOException;

/**
 * HTTP handler whose response body is the same script for every request; nothing read from the
 * request changes the emitted text. The script is split across two print calls at a point inside
 * the sendToServer identifier. The two halves must therefore be written back to back with nothing
 * printed between them, or the browser receives a broken token.
 */
public class amiweb_ami_openfin_js_1 extends AbstractHttpHandler {

    /**
     * Claims every request regardless of path, method or content. Deciding which requests reach
     * this handler therefore rests outside this method.
     */
    public boolean canHandle(HttpRequestResponse request) {
        return true;
    }

    /**
     * Produces the response by first delegating to the base handler and then appending the script
     * to the request's output stream. An IOException raised by the base handling or by the stream
     * propagates to the caller.
     */
    @Override
    public void handle(HttpRequestResponse requestResponse) throws IOException {
        // Base handling runs before any script text is written, so whatever it does to the
        // response happens ahead of the body.
        super.handle(requestResponse);
        // All script text goes to this stream. The two print calls below append in order, and
        // together they form one contiguous script.
        FastPrintStream out = requestResponse.getOutputStream();
        // The session may be null here; the formatter selection below covers that case explicitly.
        HttpSession session = requestResponse.getSession(false);
        // The server is needed only for its session manager, which supplies the fallback formatter
        // when no session exists.
        HttpServer server = requestResponse.getHttpServer();
        // Uses the session's own formatter when a session exists, and otherwise falls back to the
        // default formatter held by the server's session manager.
        final LocaleFormatter lf = session == null ? server.getHttpSessionManager().getDefaultFormatter() : session.getFormatter();
        // First half of the script. When fin exists, the constructor swaps copyToClipboard for
        // OpenFin's clipboard, falling back to navigator.clipboard. init builds the channel maps
        // and listener arrays, sets isInitialized, and records the FDC3 version that raiseIntent
        // checks for "2.0". onInit goes out once both init and peer registration have happened:
        // whichever of init or registerAmiGuiServicePeer runs later calls sendOnInit.
        // sendNotification rejects missing options or an empty bodyTitle or bodyText, then reads
        // numbered button keys. For example, button1title and button2title with no button3title
        // give buttons with index 0 and 1, each cta true unless its primary key says otherwise, at
        // most eight.
        out.print("//AMI Interface to Openfin's JS\r\n" +
                "function OpenFinServer(){\r\n" +
                "	var that=this;\r\n" +
                "\r\n" +
                "	//Look for OpenFin JS Object\r\n" +
                "	if(typeof fin !== 'undefined'){\r\n" +
                "		if (window.fdc3) {\r\n" +
                "			this.init();\r\n" +
                "		} else\r\n" +
                "			window.addEventListener('fdc3Ready', that.init());\r\n" +
                "		// override clipboard logic using OpenFin's own Clipboard API\r\n" +
                "		copyToClipboard=function(text) {\r\n" +
                "			// use openfin's API first\r\n" +
                "			 try {\r\n" +
                "				  fin.Clipboard.writeText({\r\n" +
                "					  data: text\r\n" +
                "				  });\r\n" +
                "			  } catch (err) {\r\n" +
                "				  console.error('unable to copy to clipboard in OpenFin... falling back to standard clipboard logic');\r\n" +
                "				  // otherwise use our normal clipboard logic\r\n" +
                "				  if (!navigator.clipboard) {\r\n" +
                "					  fallbackCopyTextToClipboard(text);\r\n" +
                "					  return;\r\n" +
                "				  }\r\n" +
                "				  try {\r\n" +
                "					  navigator.clipboard.writeText(text);\r\n" +
                "				  } catch (err) {\r\n" +
                "					  console.error('Fallback: Unable to copy', err);\r\n" +
                "				  }\r\n" +
                "			  }\r\n" +
                "		}\r\n" +
                "	}\r\n" +
                "	else{\r\n" +
                "		console.error('The fin API is not available - you are not running in OpenFin.');\r\n" +
                "	}\r\n" +
                "}\r\n" +
                "\r\n" +
                "OpenFinServer.prototype.isInitialized= false;\r\n" +
                "OpenFinServer.prototype.peer = null; // AMI GUI PEER \r\n" +
                "OpenFinServer.prototype.channelProviders=null;\r\n" +
                "OpenFinServer.prototype.channelClients=null;\r\n" +
                "OpenFinServer.prototype.hasNotificationListener=false;\r\n" +
                "\r\n" +
                "OpenFinServer.prototype.responseCorrelationId=0;\r\n" +
                "OpenFinServer.prototype.responsePromises = new Map();\r\n" +
                "\r\n" +
                "OpenFinServer.prototype.getNextId=function(){\r\n" +
                "	return \"\"+(this.responseCorrelationId++);\r\n" +
                "}\r\n" +
                "\r\n" +
                "OpenFinServer.prototype.init=function(){\r\n" +
                "	this.channelProviders = new Map();\r\n" +
                "	this.channelClients = new Map();\r\n" +
                "	this.listeners = new Array();\r\n" +
                "	this.subscriptions = new Array();\r\n" +
                "	this.isInitialized=true;\r\n" +
                "	this.getFdcVersion();\r\n" +
                "	if(this.peer != null)\r\n" +
                "		this.sendOnInit();\r\n" +
                "}\r\n" +
                "\r\n" +
                "OpenFinServer.prototype.getFdcVersion=async function(){\r\n" +
                "	const info=await fdc3.getInfo();\r\n" +
                "	this.fdc=info.fdc3Version;\r\n" +
                "}\r\n" +
                "\r\n" +
                "OpenFinServer.prototype.checkInitialized=function(method, error){\r\n" +
                "	if(!this.isInitialized){\r\n" +
                "		this.peer.sendToServer('onError',method,error);\r\n" +
                "		return false;\r\n" +
                "	}\r\n" +
                "	return true;\r\n" +
                "}\r\n" +
                "\r\n" +
                "OpenFinServer.prototype.raiseIntent=async function(intent, context){\r\n" +
                "	if (this.checkInitialized()==false) {\r\n" +
                "		return;\r\n" +
                "	}\r\n" +
                "	try {\r\n" +
                "		var intentResolution=await fdc3.raiseIntent(intent, context);\r\n" +
                "		if (this.fdc===\"2.0\") {\r\n" +
                "			const result = await intentResolution.getResult();\r\n" +
                "			result ? this.peer.sendToServer('onRaiseIntent', result): this.peer.sendToServer('onRaiseIntent', intentResolution); \r\n" +
                "		} else {\r\n" +
                "			this.peer.sendToServer('onRaiseIntent', intentResolution);\r\n" +
                "		}\r\n" +
                "	}catch (err) {\r\n" +
                "		this.peer.sendToServer('onError','raiseIntent', err.message);\r\n" +
                "		return;\r\n" +
                "	}\r\n" +
                "}\r\n" +
                "\r\n" +
                "OpenFinServer.prototype.raiseIntentByApp=async function(intent, context, appId){\r\n" +
                "	if (this.checkInitialized()==false) {\r\n" +
                "		return;\r\n" +
                "	}\r\n" +
                "	try {\r\n" +
                "		var intentResolution=await fdc3.raiseIntent(intent, context, appId);\r\n" +
                "		this.peer.sendToServer('onRaiseIntent', intentResolution);\r\n" +
                "	}catch (err) {\r\n" +
                "		this.peer.sendToServer('onError','raiseIntent', err.message);\r\n" +
                "		return;\r\n" +
                "	}\r\n" +
                "}\r\n" +
                "\r\n" +
                "//broadcast this context to system channels\r\n" +
                "OpenFinServer.prototype.broadcast=async function(context){\r\n" +
                "	if (this.checkInitialized()==false) {\r\n" +
                "		return;\r\n" +
                "	}\r\n" +
                "	try {\r\n" +
                "		var res = await fdc3.broadcast(context);\r\n" +
                "  	} catch (err){\r\n" +
                "  		this.peer.sendToServer('onError','broadcast', err.message);\r\n" +
                "  		return;\r\n" +
                "  	}\r\n" +
                "}\r\n" +
                "// to receive intents\r\n" +
                "OpenFinServer.prototype.addIntentListener=async function(intent){\r\n" +
                "	// it looks like fdc3 doesn't have a remove func for this\r\n" +
                "	if (this.checkInitialized()==false) {\r\n" +
                "		return;\r\n" +
                "	}\r\n" +
                "	var that=this;\r\n" +
                "	const handler = (context) => {\r\n" +
                "		that.peer.sendToServer('onReceiveIntent',context);\r\n" +
                "	};\r\n" +
                "	try {\r\n" +
                "		const res=fdc3.addIntentListener(intent, handler);\r\n" +
                "	} catch (err) {\r\n" +
                "		this.peer.sendToServer('onError', 'addIntentListener', err.message);\r\n" +
                "	}\r\n" +
                "}\r\n" +
                "// receive broadcast\r\n" +
                "OpenFinServer.prototype.addContextListener=async function(contextType){\r\n" +
                "	if (this.checkInitialized()==false) {\r\n" +
                "		return;\r\n" +
                "	}\r\n" +
                "	var that = this;\r\n" +
                "	try {\r\n" +
                "		// can call unsubscribe\r\n" +
                "	  var res = await fdc3.addContextListener(contextType, (context, metadata) => {\r\n" +
                "			  that.peer.sendToServer('onContext',context,metadata);\r\n" +
                "		  }\r\n" +
                "	  );\r\n" +
                "	  this.listeners.push(res);\r\n" +
                "	} catch (err) {\r\n" +
                "	  this.peer.sendToServer('onError','addContextListener', err.message);\r\n" +
                "	  return;\r\n" +
                "	}\r\n" +
                "}\r\n" +
                "\r\n" +
                "function isEmpty(str) {\r\n" +
                "    return (!str || str.length === 0 );\r\n" +
                "}\r\n" +
                "\r\n" +
                "// fdc3\r\n" +
                "OpenFinServer.prototype.sendNotification=async function(options){\r\n" +
                "	if (options == null) {\r\n" +
                "	  this.peer.sendToServer('onError','sendNotification', 'options cannot be null');\r\n" +
                "	  return;\r\n" +
                "	}\r\n" +
                "	var bodyTitle=options.bodyTitle;\r\n" +
                "	var bodyText=options.bodyText;\r\n" +
                "	if (isEmpty(bodyTitle) || isEmpty(bodyText)) {\r\n" +
                "	  this.peer.sendToServer('onError','sendNotification', 'body title and/or body text must be non-empty string');\r\n" +
                "	  return;\r\n" +
                "	}\r\n" +
                "	var that=this;\r\n" +
                "	var indColor=options.indicatorColor;\r\n" +
                "	var indText =options.indicatorText;\r\n" +
                "	var iconUrl=options.iconUrl;\r\n" +
                "	var buttonsList = [];\r\n" +
                "	const prefix = 'button';\r\n" +
                "	var num = 1;\r\n" +
                "	// maximum notification is 8, per OpenFin\r\n" +
                "	while (options[prefix+num+'title'] != null && num < 9) {\r\n" +
                "		var btnObj= new Object();\r\n" +
                "		btnObj.submit=false; // not a form\r\n" +
                "		btnObj.onClick={\r\n" +
                "				data: options[prefix+num+'data']\r\n" +
                "		};\r\n" +
                "		btnObj.index=num-1;\r\n" +
                "		btnObj.iconUrl=options[prefix+num+'iconUrl'];\r\n" +
                "		var primary=options[prefix+num+'primary'];\r\n" +
                "		btnObj.cta=primary == null ? true:primary; // primary, default to true if null\r\n" +
                "		btnObj.title=options[prefix+num+'title'];\r\n" +
                "		btnObj.type='button';\r\n" +
                "		buttonsList.push(btnObj);\r\n" +
                "		num++;\r\n" +
                "	}\r\n" +
                "\r\n" +
                "	const notif = \r\n" +
                "    {\r\n" +
                "	  customData: options.customData,\r\n" +
                "      indicator: \r\n" +
                "      {\r\n" +
                "        color: indColor,\r\n" +
                "        text: indText,\r\n" +
                "      },\r\n" +
                "\r\n" +
                "      icon: iconUrl, \r\n" +
                "      title: bodyTitle, // required\r\n" +
                "      body: bodyText, // required\r\n" +
                "      buttons: buttonsList\r\n" +
                "    };\r\n" +
                "	notifications.create(notif);\r\n" +
                "	if (this.hasNotificationListener() == false) {\r\n" +
                "		notifications.__3fhasListener = true;\r\n" +
                "		notifications.addEventListener('notification-action', (ev)=> {\r\n" +
                "			that.peer.sendToServer('onNotificationAction', JSON.stringify(ev));\r\n" +
                "		});\r\n" +
                "	}\r\n" +
                "	\r\n" +
                "}\r\n" +
                "\r\n" +
                "\r\n" +
                "OpenFinServer.prototype.hasNotificationListener=function(){\r\n" +
                "	return notifications.__3fhasListener == true;\r\n" +
                "}\r\n" +
                "\r\n" +
                "OpenFinServer.prototype.sendOnInit=async function(){\r\n" +
                "	let app = await fin.Application.getCurrent();\r\n" +
                "	let identity = app.window.identity;\r\n" +
                "	this.peer.sendToServer('onInit', identity);\r\n" +
                "}\r\n" +
                "\r\n" +
                "OpenFinServer.prototype.registerAmiGuiServicePeer=function(peer){\r\n" +
                "	this.peer=peer;\r\n" +
                "	if(this.isInitialized)\r\n" +
                "		this.sendOnInit();\r\n" +
                "}\r\n" +
                "\r\n" +
                "// brings openfin window/view to front\r\n" +
                "OpenFinServer.prototype.setAsForeground=async function(){\r\n" +
                "	let type=fin.me.entityType;\r\n" +
                "	if (type === 'window') {\r\n" +
                "		let win = fin.Window.getCurrentSync();\r\n" +
                "		await win.setAsForeground();\r\n" +
                "	} else if (type==='view') {\r\n" +
                "		let viewIdentity = fin.View.getCurrentSync().identity;\r\n" +
                "		let view = fin.View.wrapSync(viewIdentity);\r\n" +
                "		let win = await view.getCurrentWindow();\r\n" +
                "		await win.setAsForeground();\r\n" +
                "	} else {\r\n" +
                "		this.peer.sendToServer('onError',  'setAsForeground','manifest type ', type,' is not supported for this operation. Only Window/View or their inline variants are supported.');\r\n" +
                "	}\r\n" +
                "}\r\n" +
                "\r\n" +
                "// brings AMI window to the front of OpenFin stack\r\n" +
                "OpenFinServer.prototype.bringToFront=async function(){\r\n" +
                "	let type=fin.me.entityType;\r\n" +
                "	if (type === 'window') {\r\n" +
                "		let win = fin.Window.getCurrentSync();\r\n" +
                "		await win.bringToFront();\r\n" +
                "	} else if (type==='view') {\r\n" +
                "		let viewIdentity = fin.View.getCurrentSync().identity;\r\n" +
                "		let view = fin.View.wrapSync(viewIdentity);\r\n" +
                "		let win = await view.getCurrentWindow();\r\n" +
                "		await win.bringToFront();\r\n" +
                "	} else {\r\n" +
                "		this.peer.sendToServer('onError',  'bringToFront','manifest type ', type,' is not supported for this operation. Only Window/View or their inline variants are supported.');\r\n" +
                "	}\r\n" +
                "}\r\n" +
                "OpenFinServer.prototype.addListener=function(channel){\r\n" +
                "	if(!this.checkInitialized(\"addListener\", \"OpenFin fin not initialized\"))\r\n" +
                "		return;\r\n" +
                "	\r\n" +
                "	var that = this;\r\n" +
                "	var l = function(sub_msg, sub_uuid, sub_name) {that.peer.sendToServer('onMessage', channel, sub_msg)};\r\n" +
                "	fin.InterApplicationBus.subscribe({uuid: \"*\"}, channel, l).catch(error => that.peer.sendToServer('onError', 'addListener', 'for channel '+channel+': ' +JSON.stringify(error)));\r\n" +
                "	this.subscriptions.push([channel, l]);	\r\n" +
                "}\r\n" +
                "OpenFinServer.prototype.sendMessage=function(channel, data){\r\n" +
                "	if(!this.checkInitialized(\"sendMessage\", \"OpenFin fin not initialized\"))\r\n" +
                "		return;\r\n" +
                "	\r\n" +
                "	var that = this;\r\n" +
                "	fin.InterApplicationBus.publish(channel,data).catch(error => that.peer.sendToServer('onError', 'sendMessage', 'for channel '+channel+': ' +JSON.stringify(error)));\r\n" +
                "	// no need to trigger callback here, already handled\r\n" +
                "}\r\n" +
                "OpenFinServer.prototype.createProviderChannel=async function(channelId){\r\n" +
                "	if(!this.checkInitialized(\"createProviderChannel\", \"OpenFin fin not initialized\"))\r\n" +
                "		return;\r\n" +
                "	if(!this.channelProviders.has(channelId)){\r\n" +
                "		let listener = await fin.InterApplicationBus.Channel.create(channelId, {}).catch(error => this.peer.sendToServer(\"onError\", 'createProviderChannel', error));\r\n" +
                "		\r\n" +
                "		if(listener!= null)\r\n" +
                "			this.channelProviders.set(channelId, listener);\r\n" +
                "		else\r\n" +
                "			this.peer.sendToServer('onError', 'createProviderChannel', 'could not create channel ' + channelId );\r\n" +
                "	}\r\n" +
                "	else {\r\n" +
                "		this.peer.sendToServer('onError', 'createProviderChannel', 'is already listening to channel ' + channelId );\r\n" +
                "	}\r\n" +
                "\r\n" +
                "}\r\n" +
                "OpenFinServer.prototype.destroyProviderChannel=async function(channelId){\r\n" +
                "	if(!this.checkInitialized(\"destroyProviderChannel\", \"OpenFin fin not initialized\"))\r\n" +
                "		return;\r\n" +
                "\r\n" +
                "	if(this.channelProviders.has(channelId)){\r\n" +
                "		let listener = this.channelProviders.get(channelId);\r\n" +
                "		await listener.destroy().catch(error => this.peer.sendToServer(\"onError\", 'destroyProviderChannel', error));\r\n" +
                "		this.channelProviders.delete(channelId);\r\n" +
                "	}\r\n" +
                "	else{\r\n" +
                "		this.peer.sendToServer('onError', 'destroyProviderChannel', 'channel ' + channelId + ' does not exist');\r\n" +
                "	}\r\n" +
                "\r\n" +
                "}\r\n" +
                "OpenFinServer.prototype.connectClientChannel=async function(channelId){\r\n" +
                "	if(!this.checkInitialized(\"connectClientChannel\", \"OpenFin fin not initialized\"))\r\n" +
                "		return;\r\n" +
                "	if(!this.channelClients.has(channelId)){\r\n" +
                "		let listener = await fin.InterApplicationBus.Channel.connect(channelId).catch(error => this.peer.sendT");
        // Second half, continuing mid-identifier from the first print. When another OpenFin party
        // calls a registered channel action, the handler takes the next id from getNextId ("0",
        // then "1", and so on) and stores the promise's resolve under it in responsePromises. It
        // then sends onChannelRequest carrying that id and returns a promise that settles only
        // when sendChannelResponse receives the same id. That call deletes the entry before
        // resolving, so each id resolves once. Outgoing dispatch results are reported as
        // onChannelResponse with the caller's correlation id. closePlugin unsubscribes the stored
        // context listeners and bus subscriptions.
        out.print("oServer(\"onError\", 'connectClientChannel', error));\r\n" +
                "\r\n" +
                "		if(listener!= null)\r\n" +
                "			this.channelClients.set(channelId, listener);\r\n" +
                "		else\r\n" +
                "			this.peer.sendToServer('onError', 'connectClientChannel', 'could not create channel ' + channelId );\r\n" +
                "	}\r\n" +
                "	else {\r\n" +
                "		this.peer.sendToServer('onError', 'connectClientChannel', 'channel ' + channelId + ' is already connected');\r\n" +
                "	}\r\n" +
                "\r\n" +
                "}\r\n" +
                "OpenFinServer.prototype.disconnectClientChannel=async function(channelId){\r\n" +
                "	if(!this.checkInitialized(\"disconnectClientChannel\", \"OpenFin fin not initialized\"))\r\n" +
                "		return;\r\n" +
                "	\r\n" +
                "	if(this.channelClients.has(channelId)){\r\n" +
                "		let listener = this.channelClients.get(channelId);\r\n" +
                "		await listener.disconnect().catch(error => this.peer.sendToServer(\"onError\", 'disconnectClientChannel', error));\r\n" +
                "		this.channelClients.delete(channelId);\r\n" +
                "	}\r\n" +
                "	else{\r\n" +
                "		this.peer.sendToServer('onError', 'disconnectClientChannel', 'client channel ' + channelId + ' does not exist');\r\n" +
                "	}\r\n" +
                "}\r\n" +
                "OpenFinServer.prototype.registerProviderChannelListener=async function(channelId, action){\r\n" +
                "	if(!this.checkInitialized(\"registerProviderChannelListener\", \"OpenFin fin not initialized\"))\r\n" +
                "		return;\r\n" +
                "	if(this.channelProviders.has(channelId)){\r\n" +
                "		let listener = this.channelProviders.get(channelId);\r\n" +
                "		if(!listener.subscriptions.has(action)){\r\n" +
                "			var that = this;\r\n" +
                "			\r\n" +
                "			await listener.register(action, async function(payload, identity){\r\n" +
                "				return (\r\n" +
                "						function(){\r\n" +
                "							var responseId = that.getNextId();\r\n" +
                "							var p = new Promise((resolve, reset) => { that.responsePromises.set(responseId, resolve); })\r\n" +
                "							async function response(){\r\n" +
                "								const result = await p;\r\n" +
                "								return result;\r\n" +
                "							}\r\n" +
                "							var response = response();\r\n" +
                "							that.peer.sendToServer('onChannelRequest', channelId, action, payload, identity, responseId);\r\n" +
                "							return response;\r\n" +
                "							\r\n" +
                "						})();\r\n" +
                "			});\r\n" +
                "		}\r\n" +
                "		else\r\n" +
                "			this.peer.sendToServer('onError', 'registerProviderChannelListener', 'channel ' + channelId + ' is already listening for action '+action);\r\n" +
                "	}\r\n" +
                "	else{\r\n" +
                "		this.peer.sendToServer('onError', 'registerProviderChannelListener', 'channel ' + channelId + ' does not exist');\r\n" +
                "	}\r\n" +
                "\r\n" +
                "}\r\n" +
                "OpenFinServer.prototype.removeProviderChannelListener=async function(channelId, action){\r\n" +
                "	if(!this.checkInitialized(\"removeProviderChannelListener\", \"OpenFin fin not initialized\"))\r\n" +
                "		return;\r\n" +
                "	if(this.channelProviders.has(channelId)){\r\n" +
                "		let listener = this.channelProviders.get(channelId);\r\n" +
                "		\r\n" +
                "		if(listener.subscriptions.has(action)){\r\n" +
                "			await listener.remove(action);\r\n" +
                "		}\r\n" +
                "		else\r\n" +
                "			this.peer.sendToServer('onError', 'removeProviderChannelListener', 'channel ' + channelId + ' is not listening for action ' +action);\r\n" +
                "	}\r\n" +
                "	else{\r\n" +
                "		this.peer.sendToServer('onError', 'removeProviderChannelListener', 'channel ' + channelId + ' does not exist');\r\n" +
                "	}\r\n" +
                "\r\n" +
                "}\r\n" +
                "OpenFinServer.prototype.registerClientChannelListener=async function(channelId, action){\r\n" +
                "	if(!this.checkInitialized(\"registerClientChannelListener\", \"OpenFin fin not initialized\"))\r\n" +
                "		return;\r\n" +
                "	if(this.channelClients.has(channelId)){\r\n" +
                "		let listener = this.channelClients.get(channelId);\r\n" +
                "		if(!listener.subscriptions.has(action)){\r\n" +
                "			var that = this;\r\n" +
                "			\r\n" +
                "			await listener.register(action, async function(payload, identity){\r\n" +
                "				return (\r\n" +
                "						function(){\r\n" +
                "							var responseId = that.getNextId();\r\n" +
                "							var p = new Promise((resolve, reset) => { that.responsePromises.set(responseId, resolve); })\r\n" +
                "							async function response(){\r\n" +
                "								const result = await p;\r\n" +
                "								return result;\r\n" +
                "							}\r\n" +
                "							var response = response();\r\n" +
                "							that.peer.sendToServer('onChannelRequest', channelId, action, payload, identity, responseId);\r\n" +
                "							return response;\r\n" +
                "							\r\n" +
                "						})();\r\n" +
                "			});\r\n" +
                "		}\r\n" +
                "		else\r\n" +
                "			this.peer.sendToServer('onError', 'registerClientChannelListener', 'channel ' + channelId + ' is already listening for action '+action);\r\n" +
                "	}\r\n" +
                "	else{\r\n" +
                "		this.peer.sendToServer('onError', 'registerClientChannelListener', 'channel ' + channelId + ' does not exist');\r\n" +
                "	}\r\n" +
                "\r\n" +
                "}\r\n" +
                "OpenFinServer.prototype.removeClientChannelListener=async function(channelId, action){\r\n" +
                "	if(!this.checkInitialized(\"removeClientChannelListener\", \"OpenFin fin not initialized\"))\r\n" +
                "		return;\r\n" +
                "	if(this.channelClients.has(channelId)){\r\n" +
                "		let listener = this.channelClients.get(channelId);\r\n" +
                "\r\n" +
                "		if(listener.subscriptions.has(action)){\r\n" +
                "			await listener.remove(action);\r\n" +
                "		}\r\n" +
                "		else\r\n" +
                "			this.peer.sendToServer('onError', 'removeClientChannelListener', 'is not listening for action ' +action+ ' on channel ' +channelId);\r\n" +
                "	}\r\n" +
                "	else{\r\n" +
                "		this.peer.sendToServer('onError', 'removeClientChannelListener', 'is not listening for channel '+channelId);\r\n" +
                "	}\r\n" +
                "\r\n" +
                "}\r\n" +
                "\r\n" +
                "OpenFinServer.prototype.sendProviderChannelRequest=async function(requestCorrelationId, channelId, action, requestPayload, identity){\r\n" +
                "	if(!this.checkInitialized(\"sendProviderChannelRequest\", \"OpenFin fin not initialized\"))\r\n" +
                "		return;\r\n" +
                "	var that = this;\r\n" +
                "	if(this.channelProviders.has(channelId)){\r\n" +
                "		const provider = this.channelProviders.get(channelId);\r\n" +
                "		var response=await provider.dispatch(identity, action, requestPayload).catch(error => that.peer.sendToServer(\"onError\", 'sendProviderChannelRequest', error));\r\n" +
                "		this.peer.sendToServer('onChannelResponse',requestCorrelationId, \"STATUS\",response, channelId);\r\n" +
                "	}\r\n" +
                "	else{\r\n" +
                "		this.peer.sendToServer('onError', 'sendProviderChannelRequest', 'channel '+channelId + ' not found');\r\n" +
                "	}\r\n" +
                "}\r\n" +
                "OpenFinServer.prototype.sendClientChannelRequest=async function(requestCorrelationId, channelId, action, requestPayload){\r\n" +
                "	if(!this.checkInitialized(\"sendClientChannelRequest\", \"OpenFin fin not initialized\"))\r\n" +
                "		return;\r\n" +
                "	\r\n" +
                "	var that=this;\r\n" +
                "	if(this.channelClients.has(channelId)){\r\n" +
                "		const client = this.channelClients.get(channelId);	\r\n" +
                "		var response=await client.dispatch(action, requestPayload).catch(error => that.peer.sendToServer(\"onError\", 'sendClientChannelRequest', error));\r\n" +
                "		this.peer.sendToServer('onChannelResponse',requestCorrelationId, \"SUCCESS\",response, channelId);\r\n" +
                "	}\r\n" +
                "	else{\r\n" +
                "		this.peer.sendToServer('onError', 'sendClientChannelRequest', 'channel '+channelId + ' not found');\r\n" +
                "	}\r\n" +
                "}\r\n" +
                "OpenFinServer.prototype.sendChannelResponse= function(correlationId, responsePayload){\r\n" +
                "	if(!this.checkInitialized(\"sendChannelResponse\", \"OpenFin fin not initialized\"))\r\n" +
                "		return;\r\n" +
                "	if(this.responsePromises.has(correlationId)){\r\n" +
                "		var resume = this.responsePromises.get(correlationId);\r\n" +
                "		if(resume == null)\r\n" +
                "			this.peer.sendToServer('onError', 'sendChannelResponse', 'could not not find request with correlationId ' + correlationId);\r\n" +
                "		this.responsePromises.delete(correlationId);\r\n" +
                "		resume(responsePayload);\r\n" +
                "	}\r\n" +
                "	else\r\n" +
                "		this.peer.sendToServer('onError', 'sendChannelResponse', 'could not not find request with correlationId ' + correlationId);\r\n" +
                "}\r\n" +
                "\r\n" +
                "\r\n" +
                "OpenFinServer.prototype.maximizeWindow=async function(windowId){\r\n" +
                "	let amiWindow = portletManager.getWindow(windowId);\r\n" +
                "	if (!amiWindow) {\r\n" +
                "		this.peer.sendToServer('onError', 'maximizeWindow', 'could not find window ' + windowId);\r\n" +
                "		return;\r\n" +
                "	}\r\n" +
                "	const win = await amiWindow.fin.Window.getCurrent();\r\n" +
                "	win.maximize();\r\n" +
                "}\r\n" +
                "OpenFinServer.prototype.restoreWindow=async function(windowId){\r\n" +
                "	let amiWindow = portletManager.getWindow(windowId);\r\n" +
                "	if (!amiWindow) {\r\n" +
                "		this.peer.sendToServer('onError', 'restoreWindow', 'could not find window ' + windowId);\r\n" +
                "		return;\r\n" +
                "	}\r\n" +
                "	const win = await amiWindow.fin.Window.getCurrent();\r\n" +
                "	win.restore();\r\n" +
                "}\r\n" +
                "OpenFinServer.prototype.minimizeWindow=async function(windowId){\r\n" +
                "	let amiWindow = portletManager.getWindow(windowId);\r\n" +
                "	if (!amiWindow) {\r\n" +
                "		this.peer.sendToServer('onError', 'minimizeWindow', 'could not find window ' + windowId);\r\n" +
                "		return;\r\n" +
                "	}\r\n" +
                "	const win = await amiWindow.fin.Window.getCurrent();\r\n" +
                "	win.minimize();\r\n" +
                "}\r\n" +
                "OpenFinServer.prototype.setLocation=async function(windowId, left, top, width, height){\r\n" +
                "	let amiWindow = portletManager.getWindow(windowId);\r\n" +
                "	if (!amiWindow) {\r\n" +
                "		this.peer.sendToServer('onError', 'setLocation', 'could not find window ' + windowId);\r\n" +
                "		return;\r\n" +
                "	}\r\n" +
                "	const win = await amiWindow.fin.Window.getCurrent();\r\n" +
                "	\r\n" +
                "	win.moveTo(left, top);\r\n" +
                "	win.resizeTo(width, height, \"top-left\");\r\n" +
                "}\r\n" +
                "\r\n" +
                "OpenFinServer.prototype.open=async function(appInfo, context){\r\n" +
                "	if (this.checkInitialized()==false) {\r\n" +
                "		return;\r\n" +
                "	}\r\n" +
                "	try {\r\n" +
                "		let meta;\r\n" +
                "		if (context) {\r\n" +
                "			meta=await fdc3.open(appInfo, context);\r\n" +
                "		}\r\n" +
                "		else\r\n" +
                "			meta=await fdc3.open(appInfo);\r\n" +
                "		//map of appId and instanceId\r\n" +
                "	}catch (err) {\r\n" +
                "		this.peer.sendToServer('onError','open', err.message);\r\n" +
                "		return;\r\n" +
                "	}\r\n" +
                "}\r\n" +
                "\r\n" +
                "OpenFinServer.prototype.closePlugin=function(){\r\n" +
                "	// listener.unsubscribe()\r\n" +
                "	console.log(\"closing openfin!\");\r\n" +
                "	if (this.listeners != null) {\r\n" +
                "		// handles channel and context listeners\r\n" +
                "		for (var l of this.listeners) {\r\n" +
                "			l.unsubscribe();\r\n" +
                "		}\r\n" +
                "	}\r\n" +
                "	if (this.subscriptions != null) {\r\n" +
                "		// only handles addListener's listeners\r\n" +
                "		for (var s of this.subscriptions) {\r\n" +
                "			var channel = s[0];\r\n" +
                "			var handler = s[1];\r\n" +
                "			fin.InterApplicationBus.unsubscribe({uuid:'*'}, channel,handler);\r\n" +
                "		}\r\n" +
                "	}\r\n" +
                "}");
    }
}
