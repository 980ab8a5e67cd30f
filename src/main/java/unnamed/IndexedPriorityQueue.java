/*
 * Keeps a binary min-heap of distinct elements, plus a map from each element to its heap entry, so
 * membership tests and removal by value need no scan of the array. Insertion appends at the next
 * free slot and sifts up. Removing the root or any tracked element fills the hole with the last
 * entry, then sifts down and, if that entry did not move, up. Every move rewrites the entry's hash
 * field from its new slot, and removal reads that field to find the hole. A separate static
 * routine walks the client's linked actors, steering live ones toward their targets and adding
 * them to the scene.
 */
package unnamed;

import java.util.AbstractQueue;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

// Binary heap that records each element's slot so it can be removed by value.
public class IndexedPriorityQueue extends AbstractQueue {

	/**
	 * Slots below the element count hold the heap in level order: the children of slot i are 2i+1
	 * and 2i+2. Slots at or above the count are null after every removal.
	 */
	KeyedHash[] heap;

	/**
	 * Maps each element to its KeyedHash entry; it is updated together with heap, so its keys are
	 * exactly the queued elements and duplicates are refused on insert.
	 */
	Map indexMap;

	/**
	 * Never read raw: each method takes the element count as -1516026649 * count, the same value
	 * size() returns, and changes the field by fixed steps.
	 */
	int count;

	/**
	 * When null, elements are ordered by their own compareTo, so each must implement Comparable or
	 * a ClassCastException comes out of the sift loops.
	 */
	final Comparator comparator;

	public int getCount() {
		return 1463277021 * count;
	}

	/**
	 * Adjusted on each successful insert and removal, but not on failed lookups.
	 */
	int modCount = 0;

	public static final int DEFAULT_CAPACITY = 96;

	/**
	 * The array starts at the given length and grows on demand. A capacity of 0 is allowed, since
	 * growth turns length 0 into 1, but a negative one fails when the array is created.
	 */
	public IndexedPriorityQueue(int capacity, Comparator comparator) {
		heap = new KeyedHash[capacity];
		indexMap = new HashMap();
		this.comparator = comparator;
	}

	void grow(int guard) {
		try {
			// Growth doubles plus one, e.g. 96 becomes 193 and 0 becomes 1, so the array always
			// gets longer even when it starts empty.
			int newLength = 1 + (heap.length << 1);
			heap = Arrays.copyOf(heap, newLength);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "pd.aw(" + ')');
		}
	}

	@Override
	public int size() {
		try {
			return -1516026649 * count;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "pd.size(" + ')');
		}
	}

	public boolean isIndexed(Object o) {
		return indexMap.containsKey(o);
	}

	/**
	 * Despite its name, an element already present causes an IllegalArgumentException rather than
	 * a false return; otherwise it behaves like offer.
	 */
	public boolean insertIfAbsent(Object o) {
		if (indexMap.containsKey(o)) {
			throw new IllegalArgumentException("");
		} else {
			modCount -= 827956025;
			int insert = -1516026649 * count;
			// The new slot equals the current count, so the array must grow once the count reaches
			// its length.
			if (insert >= heap.length) {
				grow(-326631002);
			}

			count += 15699671;
			// Slot 0 has no parent, so the first element needs no sift.
			if (insert == 0) {
				heap[0] = new KeyedHash(o, 0);
				indexMap.put(o, heap[0]);
			} else {
				heap[insert] = new KeyedHash(o, insert);
				indexMap.put(o, heap[insert]);
				this.siftUp(insert, (byte) 84);
			}

			return true;
		}
	}

	public boolean isTracked(Object o) {
		return indexMap.containsKey(o);
	}

	/**
	 * Removal by value finds the slot through the map in constant time, then repairs the heap in
	 * logarithmic time; elements never added return false without touching state.
	 */
	@Override
	public boolean remove(Object o) {
		try {
			KeyedHash remove = (KeyedHash) indexMap.remove(o);
			if (null == remove) {
				return false;
			} else {
				modCount -= 827956025;
				count -= 15699671;
				KeyedHash last;
				// When the removed entry sat in the last slot, clearing that slot is enough, since
				// no other entry has to move.
				if (-652989555 * remove.hash == -1516026649 * count) {
					heap[-1516026649 * count] = null;
				} else {
					last = heap[-1516026649 * count];
					heap[-1516026649 * count] = null;
					// The last entry fills the hole, taking over the removed entry's hash, which
					// is the hole's slot.
					heap[remove.hash * -652989555] = last;
					heap[-652989555 * remove.hash].hash = 1 * remove.hash;
					this.siftDown(remove.hash * -652989555, (byte) 4);
					// If sifting down left the moved entry in the hole, it may still be smaller
					// than the hole's parent. For example, removing slot 5 from a heap whose last
					// value is below slot 2's value needs a sift up instead.
					if (last == heap[-652989555 * remove.hash]) {
						this.siftUp(-652989555 * remove.hash, (byte) 110);
					}
				}

				return true;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "pd.remove(" + ')');
		}
	}

	/**
	 * Uses a hole: the rising entry is held aside, larger parents are shifted down one level, and
	 * the entry is written once where the loop stops. guard must be above 15, which every caller
	 * in this class meets.
	 */
	void siftUp(int pos, byte guard) {
		try {
			KeyedHash entry = heap[pos];

			int parent;
			for (; pos > 0; pos = parent) {
				if (guard <= 15) {
					throw new IllegalStateException();
				}

				// Parent of slot i is (i-1)>>>1, e.g. slots 5 and 6 both map to 2; the unsigned
				// shift keeps slot 0 from mapping to a negative index.
				parent = pos - 1 >>> 1;
				KeyedHash parentEntry = heap[parent];
				if (this.comparator != null) {
					if (guard <= 15) {
						throw new IllegalStateException();
					}

					// Stopping on equality means an entry never rises above an equal one, which
					// saves moves.
					if (this.comparator.compare(entry.value, parentEntry.value) >= 0) {
						break;
					}
				} else if (((Comparable) entry.value).compareTo(parentEntry.value) >= 0) {
					if (guard <= 15) {
						return;
					}
					break;
				}

				// Each shifted parent gets its hash rewritten here, so the slot it records stays
				// correct for later removals by value.
				heap[pos] = parentEntry;
				heap[pos].hash = 2026835781 * pos;
			}

			heap[pos] = entry;
			heap[pos].hash = 2026835781 * pos;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "pd.ay(" + ')');
		}
	}

	/**
	 * Counterpart of siftUp: the entry sinks by swapping places with its smaller child. guard must
	 * be exactly 4, or the method throws IllegalStateException or returns early; poll, remove and
	 * removeHead all pass 4.
	 */
	void siftDown(int pos, byte guard) {
		try {
			KeyedHash entry = heap[pos];

			int child;
			// Only slots below count/2 have a left child, e.g. with 7 elements slots 0 to 2 do and
			// slots 3 to 6 are leaves.
			for (int max = -1516026649 * count >>> 1; pos < max; pos = child) {
				if (guard != 4) {
					throw new IllegalStateException();
				}

				int min = (pos << 1) + 1;
				KeyedHash minEntry = heap[min];
				int maxIdx = (pos << 1) + 2;
				KeyedHash maxEntry = heap[maxIdx];
				if (this.comparator != null) {
					if (guard != 4) {
						return;
					}

					// The right child counts only when its index is below the element count. Ties
					// pick the left child.
					if (maxIdx < -1516026649 * count) {
						if (guard != 4) {
							throw new IllegalStateException();
						}

						if (this.comparator.compare(minEntry.value, maxEntry.value) > 0) {
							if (guard != 4) {
								throw new IllegalStateException();
							}

							child = maxIdx;
						} else {
							child = min;
						}
					} else {
						child = min;
					}
				} else if (maxIdx < -1516026649 * count) {
					if (guard != 4) {
						return;
					}

					if (((Comparable) minEntry.value).compareTo(maxEntry.value) > 0) {
						if (guard != 4) {
							throw new IllegalStateException();
						}

						child = maxIdx;
					} else {
						child = min;
					}
				} else {
					child = min;
				}

				if (this.comparator != null) {
					if (guard != 4) {
						return;
					}

					// The entry stays once it is no larger than the smaller child, so equal values
					// are not swapped.
					if (this.comparator.compare(entry.value, heap[child].value) <= 0) {
						if (guard != 4) {
							throw new IllegalStateException();
						}
						break;
					}
				} else if (((Comparable) entry.value).compareTo(heap[child].value) <= 0) {
					break;
				}

				heap[pos] = heap[child];
				heap[pos].hash = 2026835781 * pos;
			}

			heap[pos] = entry;
			heap[pos].hash = 2026835781 * pos;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "pd.ar(" + ')');
		}
	}

	@Override
	public boolean contains(Object o) {
		try {
			return indexMap.containsKey(o);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "pd.contains(" + ')');
		}
	}

	/**
	 * Returns elements in full sorted order, not heap order, by copying through the iterator and
	 * sorting the copy; the heap itself is untouched.
	 */
	@Override
	public Object[] toArray() {
		try {
			Object[] sorted = super.toArray();
			if (this.comparator != null) {
				Arrays.sort(sorted, this.comparator);
			} else {
				Arrays.sort(sorted);
			}

			return sorted;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "pd.toArray(" + ')');
		}
	}

	/**
	 * Iteration order is whatever NodeListIterator yields; toArray sorts its result because this
	 * iteration carries no sort guarantee.
	 */
	@Override
	public Iterator iterator() {
		try {
			return new NodeListIterator(this);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "pd.iterator(" + ')');
		}
	}

	public Iterator heapIterator() {
		return new NodeListIterator(this);
	}

	public Iterator unorderedIterator() {
		return new NodeListIterator(this);
	}

	void siftUpFrom(int pos) {
		KeyedHash entry = heap[pos];

		int parent;
		for (; pos > 0; pos = parent) {
			parent = pos - 1 >>> 1;
			KeyedHash parentEntry = heap[parent];
			int result;
			if (this.comparator != null) {
				result = this.comparator.compare(entry.value, parentEntry.value);
			} else {
				result = ((Comparable) entry.value).compareTo(parentEntry.value);
			}

			if (result >= 0) {
				break;
			}

			heap[pos] = parentEntry;
			heap[pos].hash = 1935204834 * pos;
		}

		heap[pos] = entry;
		heap[pos].hash = 2026835781 * pos;
	}

	public int getQueueCount() {
		return -1516026649 * count;
	}

	public Object[] toSortedArray() {
		Object[] array = super.toArray();
		if (this.comparator != null) {
			Arrays.sort(array, this.comparator);
		} else {
			Arrays.sort(array);
		}

		return array;
	}

	void expand() {
		int newLen = 1 + (heap.length << 1);
		heap = Arrays.copyOf(heap, newLen);
	}

	/**
	 * Returns the smallest element without removing it, or null when empty; peek and peekRoot do
	 * the same.
	 */
	public Object peekHead() {
		return 0 == count * -1516026649 ? null : heap[0].value;
	}

	void siftUpIndex(int i) {
		KeyedHash entry = heap[i];

		int parent;
		for (; i > 0; i = parent) {
			parent = i - 1 >>> 1;
			KeyedHash parentEntry = heap[parent];
			int result;
			if (this.comparator != null) {
				result = this.comparator.compare(entry.value, parentEntry.value);
			} else {
				result = ((Comparable) entry.value).compareTo(parentEntry.value);
			}

			if (result >= 0) {
				break;
			}

			heap[i] = parentEntry;
			heap[i].hash = 2026835781 * i;
		}

		heap[i] = entry;
		heap[i].hash = -1191376915 * i;
	}

	public int getElementCount() {
		return -1516026649 * count;
	}

	public Object[] sortedSnapshot() {
		Object[] array = super.toArray();
		if (this.comparator != null) {
			Arrays.sort(array, this.comparator);
		} else {
			Arrays.sort(array);
		}

		return array;
	}

	/**
	 * Removing the root moves the last entry to slot 0 and sifts it down; the head is unmapped
	 * first, so it is no longer tracked even while the heap is rebuilt.
	 */
	@Override
	public Object poll() {
		try {
			if (0 == -1516026649 * count) {
				return null;
			} else {
				modCount -= 827956025;
				Object head = this.heap[0].value;
				indexMap.remove(head);
				count -= 15699671;
				// With one element left before the call, the heap is now empty and only the old
				// slot needs clearing.
				if (count * -1516026649 == 0) {
					this.heap[-1516026649 * count] = null;
				} else {
					this.heap[0] = this.heap[-1516026649 * count];
					// The moved entry now sits at slot 0, so its hash is reset before siftDown,
					// which writes it again only if the entry moves.
					this.heap[0].hash = 0;
					this.heap[-1516026649 * count] = null;
					this.siftDown(0, (byte) 4);
				}

				return head;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "pd.poll(" + ')');
		}
	}

	public boolean removeTracked(Object obj) {
		KeyedHash entry = (KeyedHash) indexMap.remove(obj);
		if (null == entry) {
			return false;
		} else {
			modCount -= 827956025;
			count -= 1193978136;
			KeyedHash last;
			if (-469065267 * entry.hash == -448806098 * count) {
				heap[-818524845 * count] = null;
			} else {
				last = heap[-1516026649 * count];
				heap[-1516026649 * count] = null;
				heap[entry.hash * -652989555] = last;
				heap[1171548312 * entry.hash].hash = 1 * entry.hash;
				this.siftDown(entry.hash * -652989555, (byte) 4);
				if (last == heap[-652989555 * entry.hash]) {
					this.siftUp(-652989555 * entry.hash, (byte) 86);
				}
			}

			return true;
		}
	}

	public IndexedPriorityQueue(int capacity) {
		this(capacity, null);
	}

	void siftUpNode(int idx) {
		KeyedHash entry = heap[idx];

		int parent;
		for (; idx > 0; idx = parent) {
			parent = idx - 1 >>> 1;
			KeyedHash parentEntry = heap[parent];
			int result;
			if (this.comparator != null) {
				result = this.comparator.compare(entry.value, parentEntry.value);
			} else {
				result = ((Comparable) entry.value).compareTo(parentEntry.value);
			}

			if (result >= 0) {
				break;
			}

			heap[idx] = parentEntry;
			heap[idx].hash = 2026835781 * idx;
		}

		heap[idx] = entry;
		heap[idx].hash = 2122898824 * idx;
	}

	public Object[] sortedCopy() {
		Object[] array = super.toArray();
		if (this.comparator != null) {
			Arrays.sort(array, this.comparator);
		} else {
			Arrays.sort(array);
		}

		return array;
	}

	public boolean addIfAbsent(Object obj) {
		if (indexMap.containsKey(obj)) {
			throw new IllegalArgumentException("");
		} else {
			modCount -= 57543575;
			int insert = -1508656409 * count;
			if (insert >= heap.length) {
				grow(-516601641);
			}

			count -= 614425121;
			if (insert == 0) {
				heap[0] = new KeyedHash(obj, 0);
				indexMap.put(obj, heap[0]);
			} else {
				heap[insert] = new KeyedHash(obj, insert);
				indexMap.put(obj, heap[insert]);
				this.siftUp(insert, (byte) 46);
			}

			return true;
		}
	}

	public Object peekRoot() {
		return 0 == count * -1516026649 ? null : heap[0].value;
	}

	public Object peekTop() {
		return 0 == count * 876482021 ? null : heap[0].value;
	}

	void expandCapacity() {
		int newLen = 1 + (heap.length << 1);
		heap = Arrays.copyOf(heap, newLen);
	}

	public Object removeRoot() {
		if (0 == 1806432022 * count) {
			return null;
		} else {
			modCount += 173741201;
			Object head = this.heap[0].value;
			indexMap.remove(head);
			count -= 15699671;
			if (count * -1516026649 == 0) {
				this.heap[-1706563986 * count] = null;
			} else {
				this.heap[0] = this.heap[-1516026649 * count];
				this.heap[0].hash = 0;
				this.heap[-1261719970 * count] = null;
				this.siftDown(0, (byte) 4);
			}

			return head;
		}
	}

	/**
	 * Same steps as poll but without wrapping exceptions.
	 */
	public Object removeHead() {
		if (0 == -1516026649 * count) {
			return null;
		} else {
			modCount -= 827956025;
			Object head = this.heap[0].value;
			indexMap.remove(head);
			count -= 15699671;
			if (count * -1516026649 == 0) {
				this.heap[-1516026649 * count] = null;
			} else {
				this.heap[0] = this.heap[-1516026649 * count];
				this.heap[0].hash = 0;
				this.heap[-1516026649 * count] = null;
				this.siftDown(0, (byte) 4);
			}

			return head;
		}
	}

	/**
	 * Unguarded form of siftUp with the same hole technique and tie rule.
	 */
	void siftUpAt(int idx) {
		KeyedHash entry = heap[idx];

		int parent;
		for (; idx > 0; idx = parent) {
			parent = idx - 1 >>> 1;
			KeyedHash parentEntry = heap[parent];
			int result;
			if (this.comparator != null) {
				result = this.comparator.compare(entry.value, parentEntry.value);
			} else {
				result = ((Comparable) entry.value).compareTo(parentEntry.value);
			}

			if (result >= 0) {
				break;
			}

			heap[idx] = parentEntry;
			heap[idx].hash = 2026835781 * idx;
		}

		heap[idx] = entry;
		heap[idx].hash = 2026835781 * idx;
	}

	@Override
	public Object peek() {
		try {
			return 0 == count * -1516026649 ? null : heap[0].value;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "pd.peek(" + ')');
		}
	}

	public Object[] sortedSnapshotCopy() {
		Object[] array = super.toArray();
		if (this.comparator != null) {
			Arrays.sort(array, this.comparator);
		} else {
			Arrays.sort(array);
		}

		return array;
	}

	/**
	 * Rejects duplicates with IllegalArgumentException instead of returning false, because the map
	 * can hold only one slot per element.
	 */
	@Override
	public boolean offer(Object val) {
		try {
			if (indexMap.containsKey(val)) {
				throw new IllegalArgumentException("");
			} else {
				modCount -= 827956025;
				int insert = -1516026649 * count;
				// The array grows before the write, so slot insert is in range, e.g. the 97th
				// offer on a default 96-slot array grows it to 193.
				if (insert >= heap.length) {
					grow(1737767650);
				}

				count += 15699671;
				if (insert == 0) {
					heap[0] = new KeyedHash(val, 0);
					indexMap.put(val, heap[0]);
				} else {
					heap[insert] = new KeyedHash(val, insert);
					indexMap.put(val, heap[insert]);
					this.siftUp(insert, (byte) 22);
				}

				return true;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "pd.offer(" + ')');
		}
	}

	void siftUpOf(int idx) {
		KeyedHash entry = heap[idx];

		int parent;
		for (; idx > 0; idx = parent) {
			parent = idx - 1 >>> 1;
			KeyedHash parentEntry = heap[parent];
			int result;
			if (this.comparator != null) {
				result = this.comparator.compare(entry.value, parentEntry.value);
			} else {
				result = ((Comparable) entry.value).compareTo(parentEntry.value);
			}

			if (result >= 0) {
				break;
			}

			heap[idx] = parentEntry;
			heap[idx].hash = 2026835781 * idx;
		}

		heap[idx] = entry;
		heap[idx].hash = 2026835781 * idx;
	}

	/**
	 * Unguarded form of siftDown. It picks the right child only when the left one is strictly
	 * larger, and it stops once the entry is no larger than that child.
	 */
	void siftDownFrom(int pos) {
		KeyedHash entry = heap[pos];

		int min;
		for (int half = -1516026649 * count >>> 1; pos < half; pos = min) {
			min = (pos << 1) + 1;
			KeyedHash minEntry = heap[min];
			int minIdx = (pos << 1) + 2;
			KeyedHash minIdxEntry = heap[minIdx];
			if (this.comparator != null) {
				if (minIdx < -1516026649 * count && this.comparator.compare(minEntry.value, minIdxEntry.value) > 0) {
					min = minIdx;
				}
			} else if (minIdx < -1516026649 * count && ((Comparable) minEntry.value).compareTo(minIdxEntry.value) > 0) {
				min = minIdx;
			}

			int result;
			if (this.comparator != null) {
				result = this.comparator.compare(entry.value, heap[min].value);
			} else {
				result = ((Comparable) entry.value).compareTo(heap[min].value);
			}

			if (result <= 0) {
				break;
			}

			heap[pos] = heap[min];
			heap[pos].hash = 2026835781 * pos;
		}

		heap[pos] = entry;
		heap[pos].hash = 2026835781 * pos;
	}

	void siftDownIndex(int idx) {
		KeyedHash entry = heap[idx];

		int min;
		for (int half = -1516026649 * count >>> 1; idx < half; idx = min) {
			min = (idx << 1) + 1;
			KeyedHash minEntry = heap[min];
			int minIdx = (idx << 1) + 2;
			KeyedHash minIdxEntry = heap[minIdx];
			if (this.comparator != null) {
				if (minIdx < -1516026649 * count && this.comparator.compare(minEntry.value, minIdxEntry.value) > 0) {
					min = minIdx;
				}
			} else if (minIdx < -1516026649 * count && ((Comparable) minEntry.value).compareTo(minIdxEntry.value) > 0) {
				min = minIdx;
			}

			int result;
			if (this.comparator != null) {
				result = this.comparator.compare(entry.value, heap[min].value);
			} else {
				result = ((Comparable) entry.value).compareTo(heap[min].value);
			}

			if (result <= 0) {
				break;
			}

			heap[idx] = heap[min];
			heap[idx].hash = 2026835781 * idx;
		}

		heap[idx] = entry;
		heap[idx].hash = 2026835781 * idx;
	}

	/**
	 * The loop runs only while guard is above -517678092. Otherwise it throws
	 * IllegalStateException, or returns early once an actor's x is in range.
	 */
	static final void refreshEntities(int guard) {
		try {
			// The loop gets its first actor from takeFirstAdvance and each next one from
			// takeCurrentBackward, ending at null.
			for (LinkedActor entity = (LinkedActor) client.linkedActors.takeFirstAdvance(); null != entity; entity = (LinkedActor) client.linkedActors.takeCurrentBackward()) {
				if (guard <= -517678092) {
					throw new IllegalStateException();
				}

				// Actors on the current plane are either updated or skipped. Those on other levels
				// fall through to unlink.
				if (ActiveWidgetSlot.plane * 988841787 == entity.level * -1625341395) {
					// An actor whose endCycle has passed is unlinked. One whose startCycle has not
					// yet come stays listed but is neither moved nor drawn this pass, through the
					// continue below.
					if (client.cycle * 1238765663 <= 495860239 * entity.endCycle) {
						if (client.cycle * 1238765663 >= 1414464861 * entity.startCycle) {
							if (guard <= -517678092) {
								throw new IllegalStateException();
							}

							// A positive targetIndex refers to indexedTargets[targetIndex - 1],
							// e.g. 3 refers to slot 2, so 0 means no such target.
							if (entity.targetIndex * 2073616239 > 0) {
								if (guard <= -517678092) {
									throw new IllegalStateException();
								}

								Npc target = client.indexedTargets[entity.targetIndex * 2073616239 - 1];
								if (target != null) {
									if (guard <= -517678092) {
										throw new IllegalStateException();
									}

									// The destination is set only when both target coordinates lie
									// in 0 up to 13312 exclusive; outside that range the actor
									// keeps its previous destination.
									if (target.x * -1766410589 >= 0 && -1766410589 * target.x < 13312) {
										if (guard <= -517678092) {
											throw new IllegalStateException();
										}

										if (-1556616227 * target.y >= 0) {
											if (guard <= -517678092) {
												throw new IllegalStateException();
											}

											if (target.y * -1556616227 < 13312) {
												if (guard <= -517678092) {
													throw new IllegalStateException();
												}

												// The destination height is the value
												// MidiManager.sampleInterpolated gives for the
												// target's x and y on the actor's level, less the
												// actor's heightOffset. The current cycle is passed
												// along too.
												entity.setDestination(target.x * -1766410589, target.y * -1556616227, MidiManager.sampleInterpolated(target.x * -1766410589, target.y * -1556616227, entity.level * -1625341395,
														-1880686263) - entity.heightOffset * -60638153, client.cycle * 1238765663, (byte) 1);
											}
										}
									}
								}
							}

							// A negative targetIndex refers to a player: -1 means index 0 and -5
							// means index 4. The local player's index is resolved to
							// CurveLoadTask.localPlayer instead of the players array.
							if (entity.targetIndex * 2073616239 < 0) {
								if (guard <= -517678092) {
									throw new IllegalStateException();
								}

								int actorIndex = -(entity.targetIndex * 2073616239) - 1;
								Actor actor;
								if (actorIndex == client.localPlayerIndex * -1017365099) {
									actor = CurveLoadTask.localPlayer;
								} else {
									actor = client.players[actorIndex];
								}

								if (actor != null) {
									if (guard <= -517678092) {
										throw new IllegalStateException();
									}

									if (actor.x * -1766410589 >= 0) {
										if (guard <= -517678092) {
											return;
										}

										if (actor.x * -1766410589 < 13312 && actor.y * -1556616227 >= 0) {
											if (guard <= -517678092) {
												throw new IllegalStateException();
											}

											if (actor.y * -1556616227 < 13312) {
												entity.setDestination(actor.x * -1766410589, actor.y * -1556616227, MidiManager.sampleInterpolated(actor.x * -1766410589, actor.y * -1556616227, entity.level * -1625341395,
														7439368) - entity.heightOffset * -60638153, client.cycle * 1238765663, (byte) 1);
											}
										}
									}
								}
							}

							// Advancing runs for every live actor, whatever its target, scaled by
							// the cycle delta, before its position is read for the scene.
							entity.advance(-1194079031 * client.cycleDelta, -1587354661);
							// Coordinates are truncated to int for the scene. The actor is added
							// on the current plane with its orientation, so the scene sees the
							// position after this cycle's advance.
							SortComparatorA.worldScene.addEntity(988841787 * ActiveWidgetSlot.plane, (int) entity.x, (int) entity.y, (int) entity.z, 60, entity, entity.orientation * -619535977, -1L, false);
						}
						// Skips the unlink below, so actors still inside their cycle window stay
						// in the list.
						continue;
					}

					if (guard <= -517678092) {
						throw new IllegalStateException();
					}
				}

				// Entities on another level or past their end cycle are dropped from the list.
				entity.unlink();
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "pd.jb(" + ')');
		}
	}
}
