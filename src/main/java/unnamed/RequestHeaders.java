/*
 * Collects HTTP request headers in a string map and copies them onto an HttpsURLConnection. Most
 * headers go in through setHeader or putHeader, which ignore a null or empty name and store a null
 * value as an empty string. The Accept header is derived instead: each media-quality setter clamps
 * the weight to the range 0 to 1, stores it in mediaQualities, and rebuilds Accept at once from
 * all stored types sorted by QualityComparator. Authorization is built from an AuthScheme name and
 * a token, and Content-Type from a MediaType. The file also hosts notifyWidgets, a recursive walk
 * that queues script events for widgets.
 */
package unnamed;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;

import javax.net.ssl.HttpsURLConnection;

public class RequestHeaders {

   public static final String CONTENT_TYPE_HEADER = "Content-Type";
   static final String ACCEPT_HEADER = "Accept";
   static final String AUTHORIZATION_HEADER = "Authorization";
   /**
    * HashMap compares keys case-sensitively, so content-type and Content-Type are kept as two
    * separate entries. Its iteration order, and so the order in which headers reach the
    * connection, is not defined.
    */
   final Map headers = new HashMap();
   /**
    * Maps each MediaType to its clamped quality; within this class entries are only added or
    * replaced, and the Accept entry in headers is regenerated from this map after each change.
    */
   final Map mediaQualities = new HashMap();
   /**
    * Uses locale-neutral symbols. The constructor limits it to two fraction digits, so 0.333
    * is written "0.33" and 0.5 is written "0.5".
    */
   final DecimalFormat qualityFormat = new DecimalFormat();


   String buildAcceptQualities() {
      // The entries are copied into a list because a HashMap's entry set cannot be sorted in
      // place; the sort is stable, so types with equal quality keep HashMap iteration order.
      ArrayList entries = new ArrayList(this.mediaQualities.entrySet());
      Collections.sort(entries, new QualityComparator(this));
      StringBuilder sb = new StringBuilder();
      Iterator iterator = entries.iterator();

      while(iterator.hasNext()) {
         Entry entry = (Entry)iterator.next();
         if(sb.length() > 0) {
            sb.append(",");
         }

         sb.append(((MediaType)entry.getKey()).describeMimeType((byte) 15));
         float quality = ((Float)entry.getValue()).floatValue();
         // A quality of exactly 1 is written without a q parameter.
         if(quality < 1.0F) {
            String q = this.qualityFormat.format(quality);
            sb.append(";q=").append(q);
         }
      }

      return sb.toString();
   }

   public void applyHeaders(HttpsURLConnection connection, byte guard) {
       try {
          Iterator iterator = headers.entrySet().iterator();

          while(iterator.hasNext()) {
             // Any non-negative guard throws on the first entry; an empty map returns without
             // checking the guard.
             if(guard >= 0) {
                throw new IllegalStateException();
             }

             Entry entry = (Entry)iterator.next();
             // setRequestProperty replaces any value already set for that name on the connection,
             // and it throws IllegalStateException once the connection is open; the catch wraps
             // that exception.
             connection.setRequestProperty((String)entry.getKey(), (String)entry.getValue());
          }

       } catch (RuntimeException e) {
          throw ErrorWrapper.wrap(e, "qb.aw(" + ')');
       }
    }

   public Map getHeaders() {
      // Returns the live map, not a copy, so edits by callers skip the null and empty checks of
      // setHeader and are still applied by later copies to a connection.
      return headers;
   }

   public void setHeader(String key, String value, int guard) {
       try {
          if(null != key) {
             // A guard at or below 398512807 returns before storing anything; larger guards pass
             // every later check in this method.
             if(guard <= 398512807) {
                return;
             }

             if(!key.isEmpty()) {
                if(guard <= 398512807) {
                   throw new IllegalStateException();
                }

                String headerValue;
                // A null value is stored as an empty string, so the header is still sent, with an
                // empty value.
                if(null != value) {
                   if(guard <= 398512807) {
                      return;
                   }

                   headerValue = value;
                } else {
                   headerValue = "";
                }

                this.headers.put(key, headerValue);
             }
          }

       } catch (RuntimeException e) {
          throw ErrorWrapper.wrap(e, "qb.ar(" + ')');
       }
   }

    public void removeHeader(String headerName, byte guard) {
       try {
          if(null != headerName) {
             // With a non-null name, a guard of 14 or less throws before anything is removed; null
             // or empty names are ignored.
             if(guard <= 14) {
                throw new IllegalStateException();
             }

             if(!headerName.isEmpty()) {
                this.headers.remove(headerName);
             }
          }

       } catch (RuntimeException e) {
          throw ErrorWrapper.wrap(e, "qb.am(" + ')');
       }
    }

   void applyScheme(AuthScheme scheme, String token) {
      // String.format joins the scheme text and the token with one space; a null token produces
      // the literal text null after the scheme.
      this.setHeader(AUTHORIZATION_HEADER, String.format("%s %s", new Object[]{scheme.getSchemeAt(-17399022), token}), 468122288);
   }

   public void setBasicAuthorization(String token, int guard) {
       try {
          this.setAuthorization(AuthScheme.BASIC, token, 521425039);
       } catch (RuntimeException e) {
          throw ErrorWrapper.wrap(e, "qb.aj(" + ')');
       }
    }

   public void setBearerAuthorization(String token, int guard) {
       try {
          this.setAuthorization(AuthScheme.BEARER, token, -373849251);
       } catch (RuntimeException e) {
          throw ErrorWrapper.wrap(e, "qb.ag(" + ')');
       }
    }

   public void setContentType(MediaType contentType, int guard) {
       try {
          // A null contentType throws NullPointerException at the describeMimeType call, and the
          // catch wraps it.
          this.headers.put(CONTENT_TYPE_HEADER, contentType.describeMimeType((byte) 15));
       } catch (RuntimeException e) {
          throw ErrorWrapper.wrap(e, "qb.az(" + ')');
       }
    }

    public void clearContentType(int guard) {
        try {
            this.headers.remove(CONTENT_TYPE_HEADER);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "qb.av(" + ')');
        }
    }

   public void setMediaTypeDefault(MediaType mediaType, byte guard) {
       try {
          // Quality 1 means the type is listed in Accept without a q parameter.
          this.setMediaQuality(mediaType, 1.0F, -1632504604);
       } catch (RuntimeException e) {
          throw ErrorWrapper.wrap(e, "qb.ap(" + ')');
       }
    }

   void setMediaQuality(MediaType mediaType, float quality, int guard) {
       try {
          // Clamps before storing: 1.5 becomes 1.0 and -0.2 becomes 0.0, while a NaN quality
          // passes through Math.min and Math.max as NaN.
          this.mediaQualities.put(mediaType, Math.max(0.0F, Math.min(1.0F, quality)));
          // Rebuilding right after the put keeps the Accept header in step with mediaQualities.
          this.refreshAcceptValue((byte) -65);
       } catch (RuntimeException e) {
          throw ErrorWrapper.wrap(e, "qb.aq(" + ')');
       }
    }

   void applySchemeAlt(AuthScheme scheme, String token) {
      this.setHeader(AUTHORIZATION_HEADER, String.format("%s %s", new Object[]{scheme.getSchemeAt(-450646232), token}), 2038254856);
   }

   // Joins the media types by descending quality, adding ";q=" for qualities below 1
   String buildAcceptValue(int guard) {
       try {
          ArrayList entries = new ArrayList(this.mediaQualities.entrySet());
          Collections.sort(entries, new QualityComparator(this));
          StringBuilder sb = new StringBuilder();
          Iterator iterator = entries.iterator();

          while(iterator.hasNext()) {
             // refreshAcceptValue passes -2113017491; any other guard throws once there is at
             // least one entry.
             if(guard != -2113017491) {
                throw new IllegalStateException();
             }

             Entry entry = (Entry)iterator.next();
             if(sb.length() > 0) {
                if(guard != -2113017491) {
                   throw new IllegalStateException();
                }

                sb.append(",");
             }

             sb.append(((MediaType)entry.getKey()).describeMimeType((byte) 15));
             float quality = ((Float)entry.getValue()).floatValue();
             // Example: type A at 0.75 and type B at 0.5 give A;q=0.75,B;q=0.5, sorted by
             // descending quality.
             if(quality < 1.0F) {
                String q = this.qualityFormat.format(quality);
                sb.append(";q=").append(q);
             }
          }

          return sb.toString();
       } catch (RuntimeException e) {
          throw ErrorWrapper.wrap(e, "qb.ah(" + ')');
       }
    }

   public void applyToConnection(HttpsURLConnection connection) {
      // Same copy as applyHeaders, without the guard check or the error wrapping.
      Iterator iterator = this.headers.entrySet().iterator();

      while(iterator.hasNext()) {
         Entry entry = (Entry)iterator.next();
         connection.setRequestProperty((String)entry.getKey(), (String)entry.getValue());
      }

   }

   public void copyToConnection(HttpsURLConnection connection) {
      // Same loop as applyToConnection.
      Iterator iterator = this.headers.entrySet().iterator();

      while(iterator.hasNext()) {
         Entry entry = (Entry)iterator.next();
         connection.setRequestProperty((String)entry.getKey(), (String)entry.getValue());
      }

   }

   public Map getHeadersMap() {
      return headers;
   }

   void refreshAcceptHeader() {
      // Removing first means an empty mediaQualities leaves no Accept header rather than an empty
      // one.
      this.headers.remove(ACCEPT_HEADER);
      if(!this.mediaQualities.isEmpty()) {
         this.headers.put(ACCEPT_HEADER, this.buildAcceptValue(-2113017491));
      }

   }

   public Map getHeadersView() {
      return headers;
   }

   public void removeHeaderValue(String key) {
      // Null and empty names are ignored rather than passed to the map.
      if(null != key && !key.isEmpty()) {
         this.headers.remove(key);
      }
   }

   public Map getHeaderMap(int guard) {
      try {
         return headers;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "qb.ay(" + ')');
      }
   }

    public static final int CAPACITY = 62;

   public RequestHeaders() {
      // Without the Locale.ROOT symbols, the default locale could write a comma as the decimal
      // separator, as in 0,5, inside the q parameter.
      qualityFormat.setMaximumFractionDigits(2);
      qualityFormat.setDecimalFormatSymbols(DecimalFormatSymbols.getInstance(Locale.ROOT));
   }

   void applySchemeAlt2(AuthScheme scheme, String token) {
      setHeader(AUTHORIZATION_HEADER, String.format("%s %s", new Object[]{scheme.getSchemeAt(1846801027), token}), 1386260402);
   }

    public void setBasicAuthorizationValue(String token){
        setAuthorization(AuthScheme.BASIC, token, 110486875);
    }

   void setAuthorization(AuthScheme scheme, String token, int guard) {
       try {
          // Goes through setHeader with a guard above 398512807 and a non-null formatted value, so
          // the Authorization entry is stored.
          this.setHeader(AUTHORIZATION_HEADER, String.format("%s %s", new Object[]{scheme.getSchemeAt(-1786685713), token}), 1742691388);
       } catch (RuntimeException e) {
          throw ErrorWrapper.wrap(e, "qb.as(" + ')');
       }
    }

   void setMediaQualityUnchecked(MediaType mediaType, float quality) {
      this.mediaQualities.put(mediaType, Math.max(0.0F, Math.min(1.0F, quality)));
      // Same clamp and rebuild as setMediaQuality; any nonzero guard lets refreshAcceptValue
      // rebuild Accept.
      this.refreshAcceptValue((byte) -15);
   }

    // Walks the widget tree and queues the listener matching the event for each widget
    static final void notifyWidgets(Widget2[] widgets, int event, int guard) {
        try {
            for (int index = 0; index < widgets.length; ++index) {
                // A guard of 1488429441 stops the walk at the first index; the recursive call
                // below passes a different value, so nested levels are not stopped by it.
                if (guard == 1488429441) {
                    return;
                }

                Widget2 widget = widgets[index];
                if (null != widget) {
                    // Only widgets whose type value computes to 0 are descended into and have
                    // their registered parent entry notified.
                    if (widget.type * 1878130101 == 0) {
                        if (guard == 1488429441) {
                            return;
                        }

                        if (widget.children != null) {
                            if (guard == 1488429441) {
                                return;
                            }

                            // Depth-first: the children, including their own listeners, are
                            // handled before this widget's listeners are queued.
                            notifyWidgets(widget.children, event, 972918900);
                        }

                        // Looks up client.widgetParents by this widget's id; a found entry passes
                        // the event on to MessageGroup.notifyWidgetGroup for that entry's id.
                        WidgetParentImpl parent = (WidgetParentImpl) client.widgetParents.get(widget.id * -232044627);
                        if (parent != null) {
                            MessageGroup.notifyWidgetGroup(parent.id * 1127246631, event, (byte) 42);
                        }
                    }

                    // Event 0 queues the zero listener whenever one is set; any event other than 0
                    // or 1 queues nothing.
                    if (event == 0) {
                        if (guard == 1488429441) {
                            throw new IllegalStateException();
                        }

                        if (widget.eventZeroListener != null) {
                            if (guard == 1488429441) {
                                throw new IllegalStateException();
                            }

                            ScriptEventImpl scriptEvent = new ScriptEventImpl();
                            scriptEvent.sourceWidget = widget;
                            scriptEvent.arguments = widget.eventZeroListener;
                            WorldOrderComparator.scheduleEvent(scriptEvent, 270938093);
                        }
                    }

                    if (event == 1) {
                        if (guard == 1488429441) {
                            throw new IllegalStateException();
                        }

                        if (null != widget.eventOneListener) {
                            if (guard == 1488429441) {
                                return;
                            }

                            // A non-negative child index means the widget sits in a parent's
                            // children array; it is queued only if that slot still holds this same
                            // widget object.
                            if (widget.childIndex * 1116520775 >= 0) {
                                if (guard == 1488429441) {
                                    throw new IllegalStateException();
                                }

                                Widget2 parentWidget = WidgetRegistry.getWidget(widget.id * -232044627, -1753100011);
                                if (parentWidget == null) {
                                    // continue skips only this widget: a missing parent, missing
                                    // children or an out-of-range index each drop the event
                                    // without error.
                                    continue;
                                }

                                if (guard == 1488429441) {
                                    throw new IllegalStateException();
                                }

                                if (null == parentWidget.children || widget.childIndex * 1116520775 >= parentWidget.children.length) {
                                    continue;
                                }

                                if (guard == 1488429441) {
                                    throw new IllegalStateException();
                                }

                                if (parentWidget.children[widget.childIndex * 1116520775] != widget) {
                                    if (guard == 1488429441) {
                                        return;
                                    }
                                    continue;
                                }
                            }

                            // Widgets with a negative child index skip the parent check and are
                            // queued directly.
                            ScriptEventImpl scriptEvent = new ScriptEventImpl();
                            scriptEvent.sourceWidget = widget;
                            scriptEvent.arguments = widget.eventOneListener;
                            WorldOrderComparator.scheduleEvent(scriptEvent, 1240812670);
                        }
                    }
                } else {
                    if (guard == 1488429441) {
                        return;
                    }
                }
            }

        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "qb.mx(" + ')');
        }
    }

   void setMediaQualityC(MediaType mediaType, float quality) {
      this.mediaQualities.put(mediaType, Math.max(0.0F, Math.min(1.0F, quality)));
      this.refreshAcceptValue((byte) 71);
   }

   void setMediaQualityD(MediaType mediaType, float quality) {
      this.mediaQualities.put(mediaType, Math.max(0.0F, Math.min(1.0F, quality)));
      this.refreshAcceptValue((byte) 61);
   }

   void refreshAcceptList() {
      // Same rebuild as refreshAcceptValue, without its guard check.
      this.headers.remove(ACCEPT_HEADER);
      if(!this.mediaQualities.isEmpty()) {
         this.headers.put(ACCEPT_HEADER, this.buildAcceptValue(-2113017491));
      }

   }

   void applySchemeAlt3(AuthScheme scheme, String token) {
      this.setHeader(AUTHORIZATION_HEADER, String.format("%s %s", new Object[]{scheme.getSchemeAt(-240374916), token}), 554834364);
   }

   void refreshAcceptString() {
      this.headers.remove(ACCEPT_HEADER);
      if(!this.mediaQualities.isEmpty()) {
         this.headers.put(ACCEPT_HEADER, this.buildAcceptValue(-2113017491));
      }

   }

   public void putHeader(String key, String value) {
      if(null != key && !key.isEmpty()) {
         // Same as setHeader without the guard: null or empty names are ignored, and a null value
         // becomes an empty string.
         this.headers.put(key, null != value?value:"");
      }
   }

   void refreshAcceptValue(byte guard) {
       try {
          this.headers.remove(ACCEPT_HEADER);
          if(!this.mediaQualities.isEmpty()) {
             // A guard of 0 throws only when there is something to rebuild; with no media types,
             // Accept is just removed.
             if(guard == 0) {
                throw new IllegalStateException();
             }

             this.headers.put(ACCEPT_HEADER, this.buildAcceptValue(-2113017491));
          }

       } catch (RuntimeException e) {
          throw ErrorWrapper.wrap(e, "qb.at(" + ')');
       }
    }

   public void setBasicAuth(String token) {
      this.setAuthorization(AuthScheme.BASIC, token, 665275260);
   }

   public void setBasicCredentials(String token) {
      this.setAuthorization(AuthScheme.BASIC, token, -605823855);
   }

   public void setBearerAuth(String token) {
      this.setAuthorization(AuthScheme.BEARER, token, -792039160);
   }

   public void setBearerAuthorizationValue(String token) {
      this.setAuthorization(AuthScheme.BEARER, token, 671405531);
   }

    public void setContentTypeValue(MediaType mediaType) {
        // Replaces any earlier Content-Type entry, since the map holds one value per name.
        this.headers.put(CONTENT_TYPE_HEADER, mediaType.describeMimeType((byte) 15));
    }

    public void clearContentTypeHeader() {
        // The literal matches CONTENT_TYPE_HEADER exactly, so this removes the entry written by
        // the Content-Type setters.
        this.headers.remove("Content-Type");
    }

    public void setContentTypeAlt(MediaType mediaType) {
        this.headers.put(CONTENT_TYPE_HEADER, mediaType.describeMimeType((byte) 15));
    }

    public void clearContentTypeValue() {
        this.headers.remove("Content-Type");
    }

    public void clearContentTypeEntry() {
        this.headers.remove("Content-Type");
    }

    String buildAcceptList() {
        ArrayList entries = new ArrayList(this.mediaQualities.entrySet());
        Collections.sort(entries, new QualityComparator(this));
        StringBuilder sb = new StringBuilder();
        Iterator iterator = entries.iterator();

        while(iterator.hasNext()) {
            Entry entry = (Entry)iterator.next();
            if(sb.length() > 0) {
                sb.append(",");
            }

            sb.append(((MediaType)entry.getKey()).describeMimeType((byte) 15));
            float quality = ((Float)entry.getValue()).floatValue();
            if(quality < 1.0F) {
                String q = this.qualityFormat.format(quality);
                sb.append(";q=").append(q);
            }
        }

        return sb.toString();
    }

    String buildAcceptString() {
        ArrayList entries = new ArrayList(this.mediaQualities.entrySet());
        Collections.sort(entries, new QualityComparator(this));
        StringBuilder sb = new StringBuilder();
        Iterator iterator = entries.iterator();

        while(iterator.hasNext()) {
            Entry entry = (Entry)iterator.next();
            if(sb.length() > 0) {
                sb.append(",");
            }

            sb.append(((MediaType)entry.getKey()).describeMimeType((byte) 15));
            float quality = ((Float)entry.getValue()).floatValue();
            if(quality < 1.0F) {
                String q = this.qualityFormat.format(quality);
                sb.append(";q=").append(q);
            }
        }

        return sb.toString();
    }

    public void clearContentTypeAll() {
        this.headers.remove("Content-Type");
    }

    public void clearContentTypeMap() {
        this.headers.remove("Content-Type");
    }

    public void clearContentTypeKey() {
        this.headers.remove("Content-Type");
    }

    public void setMediaTypeDefaultB(MediaType mediaType) {
        // Routes through setMediaQuality, so Accept is rebuilt at once.
        this.setMediaQuality(mediaType, 1.0F, -953937717);
    }

    public void setContentTypeB(MediaType mediaType) {
        this.headers.put(CONTENT_TYPE_HEADER, mediaType.describeMimeType((byte) 15));
    }

    public void setMediaQualityE(MediaType mediaType) {
        this.setMediaQuality(mediaType, 1.0F, -153137712);
    }
}
