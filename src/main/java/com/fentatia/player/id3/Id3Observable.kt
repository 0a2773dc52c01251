/*
 * Splits incoming ID3 tags into separate streams by tag type. accept hands each tag to its visit
 * method with this object as the visitor, and the tag and genericTag overrides each push what they
 * receive into their own PublishSubject. Subscribers reach those subjects only through the on…
 * methods, which wrap them with the detachable observable factory. A PublishSubject replays
 * nothing, so a subscriber sees only tags accepted after it subscribes.
 */
package com.fentatia.player.id3

import com.fentatia.player.DetachableObservableFactory
import com.fentatia.player.onNextLogged

import io.reactivex.Observable
import io.reactivex.functions.Consumer
import io.reactivex.subjects.PublishSubject

class Id3Observable(private val detachableObservableFactory: DetachableObservableFactory) :
    Id3TagVisitor(), Consumer<Id3Tag> {

    private val privateFrameId3TagPublishSubject = PublishSubject.create<PrivateFrameId3Tag>()
    private val textFrameId3TagPublishSubject = PublishSubject.create<TextFrameId3Tag>()
    private val tit2Id3TagPublishSubject = PublishSubject.create<TIT2Id3Tag>()
    private val genericPublishSubject = PublishSubject.create<Id3Tag>()
    fun onPrivateFrame(): Observable<PrivateFrameId3Tag> = detachableObservableFactory.prepareObservable(privateFrameId3TagPublishSubject)
    fun onTextFrame(): Observable<TextFrameId3Tag> = detachableObservableFactory.prepareObservable(textFrameId3TagPublishSubject)
    fun onTIT2(): Observable<TIT2Id3Tag> = detachableObservableFactory.prepareObservable(tit2Id3TagPublishSubject)
    fun onGenericFrame(): Observable<Id3Tag> = detachableObservableFactory.prepareObservable(genericPublishSubject)

    override fun tag(tag: PrivateFrameId3Tag) {
        privateFrameId3TagPublishSubject.onNextLogged("privateFrameId3TagPublish", tag)
    }

    override fun tag(tag: TextFrameId3Tag) {
        textFrameId3TagPublishSubject.onNextLogged("textFrameId3TagPublish", tag)
    }

    override fun tag(tag: TIT2Id3Tag) {
        tit2Id3TagPublishSubject.onNextLogged("tit2Id3TagPublish", tag)
    }

    override fun genericTag(tag: Id3Tag) {
        genericPublishSubject.onNextLogged("genericPublish", tag)
    }

    /**
     * Implementing Consumer lets this object be passed directly to an RxJava subscribe call as the
     * sink for parsed tags.
     */
    override fun accept(id3Tag: Id3Tag) {
        id3Tag.visit(this)
    }
}
